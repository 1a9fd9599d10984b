/*
 * Caches a section row's container, image, content and header views, and fixes the container and
 * image sizes once through the owning SectionAdapter's ScreenAdapter.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class SectionHolder {
	RelativeLayout container;
	ImageView imageView;
	TextView contentText, headerText;
	final SectionAdapter adapter;
	
	public SectionHolder(SectionAdapter adapter, View view){
		this.adapter = adapter;
		container = (RelativeLayout) view.findViewById(R.id.text_backgroud);
		imageView = (ImageView) view.findViewById(R.id.section_imageView);
		contentText = (TextView) view.findViewById(R.id.contentText);
		headerText = (TextView) view.findViewById(R.id.text_header);
		applyLayout();
	}
	
	/**
	 * Runs from the constructor; the header and content texts are not passed to the helper here.
	 */
	public void applyLayout(){
		adapter.helper.adaptRelativeLayout(container, 213, 101, 0, 0, 0, 0);
		adapter.helper.adaptRelativeLayout(imageView, 70, 70, 0, 0, 0, 0);
	}
}
