/*
 * Holds a category row's GridView and, once for each inflated row, fixes its column width from the
 * adapter and turns off stretching so every column keeps that exact width.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.GridView;

import com.fennotix.wonder_3.R;

class CategoryViewHolder {
	final CategoryAdapter parent;
	GridView grid;

	public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
		this.parent=categoryAdapter;
		this.grid = (GridView) view.findViewById(R.id.grid);
		grid.setColumnWidth(categoryAdapter.columnWidth);
		grid.setStretchMode(GridView.NO_STRETCH);
	}
}
