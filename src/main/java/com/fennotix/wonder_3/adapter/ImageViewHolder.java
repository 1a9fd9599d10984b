/*
 * Finds the title and image views of one resource row and sizes the image with a new ScreenAdapter
 * built from the given context.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class ImageViewHolder {
	TextView titleView;
	ImageView imageView;

	public ImageViewHolder(Context context,View view){
		this.titleView = (TextView) view.findViewById(R.id.title_text);
		this.imageView = (ImageView) view.findViewById(R.id.module_image);

		applyLayout(context);
	}

	public void applyLayout(Context context){
		// Built for each holder, not shared with the adapter.
		ScreenAdapter layoutHelper = new ScreenAdapter(context);
		layoutHelper.adaptLinearLayout(this.imageView, 327, 213, 0, 0, 0, 0);
	}
}
