/*
 * Caches the views of one contact_item row and rescales them through ScreenAdapter when built.
 * ContactAdapter fills the name, phone and avatar. The enabled state of acceptButton tells the
 * adapter whether the row may be reused or must be inflated again.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

public class ContactViewHolder {

	final ContactAdapter adapter;
	
	RelativeLayout headerLayout;
	RelativeLayout bodyLayout;
	
	CircleImageView avatar;
	TextView nameText;
	TextView phoneText;
	TextView subtitleText;
	/**
	 * A TextView acting as the add button; ContactClickListener disables and relabels it after a
	 * click.
	 */
	TextView acceptButton;
	
	public ContactViewHolder(ContactAdapter adapter,Context context, View view) {
		
		this.adapter = adapter;
		headerLayout = (RelativeLayout) view.findViewById(R.id.request_item_body);
		bodyLayout = (RelativeLayout) view.findViewById(R.id.request_item_footer);
		avatar = (CircleImageView) view.findViewById(R.id.request_item_avatar);
		nameText = (TextView) view.findViewById(R.id.request_item_name);
		phoneText = (TextView) view.findViewById(R.id.request_item_phone);
		subtitleText = (TextView) view.findViewById(R.id.request_item_devider);
		acceptButton = (TextView) view.findViewById(R.id.request_item_action);
		// Needs the lookups above to have run first.
		layoutViews(context);
	}
	
	public void layoutViews(Context context) {
		
		ScreenAdapter adapter = new ScreenAdapter(context);
		adapter.adaptRelativeLayout(avatar, 101, 102, 0, 19, 0, 0);
		adapter.adaptRelativeLayout(nameText, 0, 0, 20, 40, 0, 0);
		adapter.adaptRelativeLayout(phoneText, 0, 0, 10, 40, 0, 0);
		// subtitleText gets 1 as its second number, unlike the other text views, which get 0
		// there.
		adapter.adaptRelativeLayout(subtitleText, 0, 1, 0, 20, 0, 0);
		adapter.adaptRelativeLayout(acceptButton, 0, 50, 0, 0, 50, 0);
	}
}
