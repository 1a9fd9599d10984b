/*
 * Caches the views of one reply row and sizes them once, when the row is inflated, through the
 * owning ReplyItemAdapter's ScreenAdapter. Because layout runs only in the constructor, rebinding
 * a recycled row leaves these sizes in place. A rebind changes only the text, images, button state
 * and arrow visibility.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.CircleImageView;

class ReplyViewHolder {
	final ReplyItemAdapter adapter;
	RelativeLayout container, actionLayout;
	TextView indexText, nameText, timeText;
	CircleImageView avatarView;
	Button actionButton;
	ImageView arrowView;
	
	public ReplyViewHolder(ReplyItemAdapter adapter, View view){
		this.adapter = adapter;
		container = (RelativeLayout) view.findViewById(R.id.top_layout);
		indexText = (TextView) view.findViewById(R.id.index_text);
		nameText = (TextView) view.findViewById(R.id.name_text);
		actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);
		avatarView = (CircleImageView) view.findViewById(R.id.avatar_imageView);
		timeText = (TextView) view.findViewById(R.id.time_text);
		actionButton = (Button) view.findViewById(R.id.action_button);
		arrowView = (ImageView) view.findViewById(R.id.arrow_imageView);
		
		applyLayout();
	}
	
	/**
	 * The two RelativeLayouts and the arrow go through adaptLinearLayout, while the avatar, time
	 * text and button go through adaptRelativeLayout.
	 */
	private void applyLayout(){
		adapter.helper.adaptLinearLayout(container, 0, 0, 33, 33, 33, 0);
		adapter.helper.adaptLinearLayout(actionLayout, 0, 0, 33, 33, 33, 0);
		adapter.helper.adaptRelativeLayout(avatarView, 45, 45, 0, 0, 15, 0);
		adapter.helper.adaptRelativeLayout(timeText, 0, 0, 0, 0, 15, 0);
	    adapter.helper.adaptRelativeLayout(actionButton, 113, 47, 0, 0, 0, 0);
	    adapter.helper.adaptLinearLayout(arrowView, 0, 0, 39, 33, 33, 0);
		
	}
}
