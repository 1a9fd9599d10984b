/*
 * Keeps the picture view of one grid cell, looked up once when the cell is inflated, and the
 * ImageGridAdapter that made it.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;

class ImageGridViewHolder {
	ImageView picture;
	final ImageGridAdapter adapter;
	
	public ImageGridViewHolder(ImageGridAdapter adapter, Context context, View itemView){
		this.adapter = adapter;
		picture = (ImageView) itemView.findViewById(R.id.layout_imageitem_picture);
		
	}

}
