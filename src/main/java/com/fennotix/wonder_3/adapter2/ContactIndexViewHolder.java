/*
 * Caches the child views of one contact index row and rescales them through ScreenAdapter once,
 * when the holder is created. ContactIndexAdapter then toggles the header and divider and fills
 * the label, name and avatar.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

public class ContactIndexViewHolder {

	final ContactIndexAdapter adapter;
	
	RelativeLayout sectionHeader;
	TextView sectionLabel;
	
	RelativeLayout contentLayout;
	CircleImageView avatar;
	TextView nameText;
	View divider;
	
	public ContactIndexViewHolder(ContactIndexAdapter adapter,Context context, View view) {
		
		this.adapter = adapter;
		sectionHeader = (RelativeLayout) view.findViewById(R.id.index_item_section_header);
		sectionLabel = (TextView) view.findViewById(R.id.index_item_section_label);
		contentLayout = (RelativeLayout) view.findViewById(R.id.index_item_content);
		avatar = (CircleImageView) view.findViewById(R.id.index_item_avatar);
		nameText = (TextView) view.findViewById(R.id.index_item_name);
		divider = view.findViewById(R.id.index_item_divider);
		
		// Called after every lookup above, because it reads those fields.
		layoutViews(context);
	}
	
	public void layoutViews(Context context) {
		
		ScreenAdapter adapter = new ScreenAdapter(context);
		// The values are fixed per view and shared by every row this holder builds.
		adapter.adaptLinearLayout(sectionHeader, 0, 45, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(sectionLabel, 0, 0, 0, 20, 0, 0);
		
		adapter.adaptLinearLayout(contentLayout, 0, 110, 0, 0, 0, 0);
		
		adapter.adaptLinearLayout(divider, 0, 0, 0, 20, 20, 0);
		adapter.adaptRelativeLayout(avatar, 58, 58, 0, 20, 0, 0);
		adapter.adaptRelativeLayout(nameText, 0, 0, 0, 20, 0, 0);
	}
}
