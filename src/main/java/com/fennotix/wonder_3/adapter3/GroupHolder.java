/*
 * Caches the views of one group row and sizes them once, at construction, through the owning
 * GroupAdapter's ScreenAdapter, so a recycled row keeps that layout.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util2.NoScrollListView;

class GroupHolder {
	RelativeLayout container;
	TextView titleText;
	NoScrollListView listView;
	View divider;
	final GroupAdapter adapter;
	
	public GroupHolder(GroupAdapter adapter, View view){
		this.adapter = adapter;
		container = (RelativeLayout) view.findViewById(R.id.group_top_layout);
		titleText = (TextView) view.findViewById(R.id.title_text);
		listView = (NoScrollListView) view.findViewById(R.id.lv_item);
		divider = view.findViewById(R.id.line);
		// Layout is applied only here, so it runs once per inflated row, not on each bind.
		applyLayout();
	}


	private void applyLayout(){
		adapter.helper.adaptLinearLayout(container, 0, 0, 0, 10, 10, 0);
		adapter.helper.adaptRelativeLayout(titleText, 0, 0, 36, 33, 0, 0);
		adapter.helper.adaptRelativeLayout(divider, 0, 1, 24, 33, 33, 0);
		
	}
	

}
