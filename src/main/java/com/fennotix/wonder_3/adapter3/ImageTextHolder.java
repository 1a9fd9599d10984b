/*
 * Caches the caption, image and container of one photo row, and sizes all three once at
 * construction through the owning ImageTextAdapter's ScreenAdapter.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class ImageTextHolder{
	ImageView imageView;
	TextView titleText;
	RelativeLayout container;
	final ImageTextAdapter adapter;
	
	public ImageTextHolder(ImageTextAdapter adapter,View view){
		this.adapter = adapter;
		titleText = (TextView) view.findViewById(R.id.title_textView);
		imageView = (ImageView) view.findViewById(R.id.image_view);
		container = (RelativeLayout) view.findViewById(R.id.photofile_layout);
		applyLayout();
	}
	
	/**
	 * Public, but called from the constructor; calling it again repeats the same fixed sizing on
	 * the same views.
	 */
	public void applyLayout(){
		adapter.helper.adaptRelativeLayout(container, 0, 360, 0, 0, 0, 0);
		adapter.helper.adaptRelativeLayout(imageView, 0, 360, 0, 0, 0, 0);
		adapter.helper.adaptRelativeLayout(titleText, 0, 70, 0, 0, 0, 0);
		
	}
}
