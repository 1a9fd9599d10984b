/*
 * Caches the views of one contact row, so ContactAdapter2 can rebind recycled rows through the
 * view tag. The constructor looks up the section header, name, item body, avatar, subtitle and
 * divider, then calls applyLayout. applyLayout sends sectionLayout, itemLayout and divider through
 * adaptLinearLayout and the rest through adaptRelativeLayout, each with fixed design numbers.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

public class ContactHolder {	
	final ContactAdapter2 adapter;
	RelativeLayout sectionLayout;
	TextView nameText;
	RelativeLayout itemLayout;
	CircleImageView avatarImage;
	TextView subtitleText;
	View divider;
	
	public ContactHolder(ContactAdapter2 adapter, Context context, View root) {	
		this.adapter = adapter;
		sectionLayout = (RelativeLayout) root.findViewById(R.id.section);
		nameText = (TextView) root.findViewById(R.id.name_text);
		itemLayout = (RelativeLayout) root.findViewById(R.id.item_layout);
		avatarImage = (CircleImageView) root.findViewById(R.id.contact_avatar);
		subtitleText = (TextView) root.findViewById(R.id.contact_subtitle);
		divider = root.findViewById(R.id.divider);
		// Runs last, because applyLayout reads every field assigned above.
		applyLayout(context);	
	}	
		
	public void applyLayout(Context context) {
		ScreenAdapter adapter = new ScreenAdapter(context);
		adapter.adaptLinearLayout(sectionLayout, 0f, 45f, 0f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(nameText, 0f, 0f, 0f, 20f, 0f, 0f);
		adapter.adaptLinearLayout(itemLayout, 0f, 110f, 0f, 0f, 0f, 0f);
		adapter.adaptLinearLayout(divider, 0f, 0f, 0f, 20f, 20f, 0f);
		adapter.adaptRelativeLayout(avatarImage, 58f, 58f, 0f, 20f, 0f, 0f);
		adapter.adaptRelativeLayout(subtitleText, 0f, 0f, 0f, 20f, 0f, 0f);
	}	
	
}
