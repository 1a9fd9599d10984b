/*
 * Holds the single image view of a grid cell and sizes it once, when the cell is created, through
 * the owning ImageGridAdapter3's ScreenAdapter.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;

public class ImageGridHolder{
	ImageView imageView;
	final ImageGridAdapter3 adapter;
	
	public ImageGridHolder(ImageGridAdapter3 apater, View view){
		this.adapter = apater;
		imageView = (ImageView) view.findViewById(R.id.complete_gridview_imageview);
		applyLayout();
	}
	
	private void applyLayout(){
		adapter.helper.adaptRelativeLayout(imageView, 179, 179, 20, 0, 0, 0);
	}
	
	
}
