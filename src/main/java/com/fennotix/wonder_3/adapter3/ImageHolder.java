/*
 * Holds a thumbnail ImageView for BackgroundImageAdapter and sizes it once through that adapter's
 * ScreenAdapter, passing 179 where ImageGridViewHolder2 passes 203.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class ImageHolder {
	final BackgroundImageAdapter parent;
	ImageView image;
	public ImageHolder(BackgroundImageAdapter backgroundImageAdapter, View view){
		this.parent = backgroundImageAdapter;
		this.image = (ImageView) view.findViewById(R.id.thumb_image);
		applyLayout();
	}
	private void applyLayout() {
		ScreenAdapter helper = parent.layoutHelper;
		helper.adaptRelativeLayout(image, 179, 179, 20, 0, 0, 0);
	}
}
