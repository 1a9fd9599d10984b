/*
 * Looks up the views of one school row once and scales their sizes and margins to the screen
 * through the adapter's ScreenAdapter. It is created only when a row is inflated, so applyLayout
 * runs once per inflated view rather than on each bind.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class SchoolViewHolder {
	final SchoolListAdapter adapter;

	LinearLayout topBar;
	RelativeLayout imageArea;
	LinearLayout infoArea;
	LinearLayout bottomArea;

	ImageView photo;
	TextView nameLabel;
	TextView typeLabel;
	TextView summaryLabel;
	Button callButton;
	Button consultButton;
	ImageView icon;

	/**
	 * The first parameter, though named context, is the owning adapter, whose layoutHelper
	 * applyLayout uses.
	 */
	public SchoolViewHolder(SchoolListAdapter context, Context c, View view) {
		adapter = context;
		topBar = (LinearLayout) view.findViewById(R.id.wonder_school_item_top_bar);
		imageArea = (RelativeLayout) view.findViewById(R.id.wonder_school_item_image_area);
		infoArea = (LinearLayout) view.findViewById(R.id.wonder_school_item_info_area);
		bottomArea = (LinearLayout) view.findViewById(R.id.wonder_school_item_bottom_area);

		photo = (ImageView) view.findViewById(R.id.wonder_school_item_photo);
		nameLabel = (TextView) view.findViewById(R.id.wonder_school_item_name);
		typeLabel = (TextView) view.findViewById(R.id.wonder_school_item_type);
		summaryLabel = (TextView) view.findViewById(R.id.wonder_school_item_summary);
		callButton = (Button) view.findViewById(R.id.wonder_school_item_call_button);
		consultButton = (Button) view.findViewById(R.id.wonder_school_item_consult_button);
		icon = (ImageView) view.findViewById(R.id.wonder_school_item_ad_icon);
		// This must follow the lookups above, since applyLayout reads every field they set.
		this.applyLayout();
	}

	/**
	 * Each view gets six fixed float values that are passed unchanged to ScreenAdapter, which does
	 * the scaling. Containers go through adaptRelativeLayout or adaptLinearLayout as listed, and
	 * callButton and consultButton share the same first two values, 125 and 45.
	 */
	public void applyLayout() {
		adapter.layoutHelper.adaptRelativeLayout(topBar, 0f, 0f, 39f, 0f,0f, 0f);
		adapter.layoutHelper.adaptRelativeLayout(bottomArea, 0f, 0f, 41f, 0f,0f, 0f);
		adapter.layoutHelper.adaptLinearLayout(photo, 295f, 204f, 0f, 18f,0f, 0f);
		adapter.layoutHelper.adaptLinearLayout(imageArea, 0f, 0f, 0f, 37f,15f, 0f);
		adapter.layoutHelper.adaptRelativeLayout(infoArea, 0f, 0f, 27f, 0f,0f, 0f);
		adapter.layoutHelper.adaptLinearLayout(typeLabel, 0f, 0f, 0f, 20f,0f, 0f);
		adapter.layoutHelper.adaptLinearLayout(callButton, 125f, 45f, 0f, 0f,0f, 0f);
		adapter.layoutHelper.adaptLinearLayout(consultButton, 125f, 45f, 0f, 40f,0f, 0f);
		adapter.layoutHelper.adaptLinearLayout(nameLabel, 260f, 0f, 0f, 0f,0f, 0f);
		adapter.layoutHelper.adaptRelativeLayout(icon, 0f, 0f, 49f, 0f,0f, 0f);
	}

}
