/*
 * Finds a feature cell's icon and title and sizes them once through the adapter's ScreenAdapter
 * when the cell is first inflated.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;

class FeatureViewHolder {
	final FeatureGridAdapter adapter;
	ImageView icon;
	TextView title;
	public FeatureViewHolder(FeatureGridAdapter adapter, View view){
		this.adapter=adapter;
		this.icon = (ImageView) view.findViewById(R.id.feature_icon);
		this.title = (TextView) view.findViewById(R.id.feature_title);
		applyLayout();
	}
	private void applyLayout() {
		ScreenAdapter helper = adapter.layoutHelper;
		// The values go to ScreenAdapter unchanged; recycled cells keep the sizes set here.
		helper.adaptLinearLayout(icon, 101, 102, 0, 0, 0, 0);
		helper.adaptLinearLayout(title, 0, 0, 19, 0, 0, 0);
	}
}
