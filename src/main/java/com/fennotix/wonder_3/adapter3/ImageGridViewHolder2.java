/*
 * Holds one image cell's ImageView and gives it a fixed size through the parent adapter's
 * ScreenAdapter once, when the cell is inflated.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class ImageGridViewHolder2 {
	final ImageGridAdapter2 parent;
	ImageView image;
	public ImageGridViewHolder2(ImageGridAdapter2 adapter, View view){
		this.parent = adapter;
		this.image = (ImageView) view.findViewById(R.id.image);
		applyLayout();
	}
	private void applyLayout() {
		ScreenAdapter helper = parent.layoutHelper;
		helper.adaptRelativeLayout(image, 203, 203, 20, 0, 0, 0);
	}
}
