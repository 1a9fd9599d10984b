/*
 * Caches a school log row's container, name, status and divider views, and sizes them once at
 * construction through the owning SchoolAdapter's ScreenAdapter.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class SchoolHolder {
	RelativeLayout container;
	TextView statusText, nameText, divider;
	final SchoolAdapter adapter;
	
	public SchoolHolder(SchoolAdapter adapter, View view){
		this.adapter = adapter;
		container = (RelativeLayout) view.findViewById(R.id.bottom_layout);
		nameText = (TextView) view.findViewById(R.id.school_name_text);
		statusText = (TextView) view.findViewById(R.id.status);
		// The divider is cast to TextView, so the layout's divider view must be a TextView or a
		// subclass of it.
		divider = (TextView) view.findViewById(R.id.divider);
		applyLayout();
	}
	
	private void applyLayout(){
		adapter.helper.adaptRelativeLayout(container, 0, 100, 0, 0, 0, 0);
		adapter.helper.adaptRelativeLayout(nameText, 0, 0, 0, 57, 0, 0);
		adapter.helper.adaptRelativeLayout(divider, 0, 0, 0, 57, 57, 0);
		adapter.helper.adaptRelativeLayout(statusText, 0, 0, 0, 85, 0, 0);
		
	}
}
