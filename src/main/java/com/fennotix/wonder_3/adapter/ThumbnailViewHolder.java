/*
 * Finds a grid cell's image view and sizes it once, with fixed values, through the owning
 * adapter's ScreenAdapter, which must already be set.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;

public class ThumbnailViewHolder {
	final ThumbnailAdapter owner;
	ImageView imageView;

	public ThumbnailViewHolder(ThumbnailAdapter adapter, View view) {
		this.owner = adapter;
		this.imageView = (ImageView) view.findViewById(R.id.image);

		scaleImage();
	}

	private void scaleImage() {
		owner.layoutHelper.adaptRelativeLayout(imageView, 179, 179, 20, 0, 0, 0);
	}
}
