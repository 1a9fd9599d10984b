/*
 * Caches the views of one my_request_item row and rescales them through ScreenAdapter when built.
 * RequestAdapter fills the avatar and name and toggles the divider for the last row. It also reads
 * actionButton's enabled state to decide whether a recycled row may be reused.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

public class RequestViewHolder {

	final RequestAdapter adapter;
	
	RelativeLayout headerLayout;
	RelativeLayout bodyLayout;
	RelativeLayout footerLayout;
	
	CircleImageView avatar;
	TextView nameText;	
	TextView phoneText;
	/**
	 * Bound to request_item_devider; RequestAdapter hides it on the last row.
	 */
	TextView divider;
	/**
	 * A TextView acting as the accept button; both a click and the "ok" status disable and restyle
	 * it.
	 */
	TextView actionButton;
	
	public RequestViewHolder(RequestAdapter adapter,Context context, View view) {
		
		this.adapter = adapter;
		headerLayout = (RelativeLayout) view.findViewById(R.id.request_item_header);
		bodyLayout = (RelativeLayout) view.findViewById(R.id.request_item_body);
		footerLayout = (RelativeLayout) view.findViewById(R.id.request_item_footer);
		avatar = (CircleImageView) view.findViewById(R.id.request_item_avatar);
		nameText = (TextView) view.findViewById(R.id.request_item_name);
		phoneText = (TextView) view.findViewById(R.id.request_item_phone);
		divider = (TextView) view.findViewById(R.id.request_item_devider);
		actionButton = (TextView) view.findViewById(R.id.request_item_action);
		layoutViews(context);
	}
	
	public void layoutViews(Context context) {
		
		ScreenAdapter adapter = new ScreenAdapter(context);
		// The three section layouts get second values of 148, 148 and 147. Of the other views,
		// only the avatar and the button get a nonzero second value.
		adapter.adaptRelativeLayout(headerLayout, 0, 148, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(bodyLayout, 0, 148, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(footerLayout, 0, 147, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(avatar, 100, 102, 0, 20, 0, 0);
		adapter.adaptRelativeLayout(nameText, 0, 0, 20, 40, 0, 0);
		adapter.adaptRelativeLayout(phoneText, 0, 0, 10, 40, 0, 0);
		adapter.adaptRelativeLayout(divider, 0, 0, 0, 20, 0, 0);
		adapter.adaptRelativeLayout(actionButton, 0, 50, 0, 0, 50, 0);
	}
}
