/*
 * Looks up the views of one reminder card in an inflated item view and scales them at once. The
 * scaling goes through the helper field of the RemindAdapter passed in, so that field must be set
 * before any holder is constructed, or the constructor throws NullPointerException.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class CardViewHolder {
	RelativeLayout cardLayout;
	RelativeLayout timeLayout;
	TextView titleText;
	RelativeLayout contentLayout;
	TextView subtitleText;
	RelativeLayout footerLayout;
	TextView countText;
	TextView statusText;
	RelativeLayout actionsLayout;
	Button replyButton;
	Button deleteButton;
	View dividerView;
	View bottomDivider;
	View spacerView;
	final RemindAdapter host;

	public CardViewHolder(RemindAdapter adapter, View itemView) {
		this.host = adapter;
		this.cardLayout = (RelativeLayout) itemView.findViewById(R.id.receive_item_container);		
		this.timeLayout = (RelativeLayout) itemView.findViewById(R.id.layout_description_time_layout);
		this.titleText = (TextView) itemView.findViewById(R.id.layout_description_title);
		this.dividerView = itemView.findViewById(R.id.description_line);
		this.contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_description_content);

		this.subtitleText = (TextView)itemView.findViewById(R.id.layout_description_content_text);
		this.footerLayout = (RelativeLayout) itemView.findViewById(R.id.layout_description_status_layout);
		this.countText = (TextView)itemView.findViewById(R.id.layout_description_status_count);		
		this.statusText = (TextView)itemView.findViewById(R.id.layout_description_status_text);
		this.bottomDivider = itemView.findViewById(R.id.description_buttom_line);
		this.actionsLayout = (RelativeLayout) itemView.findViewById(R.id.layout_description_buttom);
		this.replyButton = (Button) itemView.findViewById(R.id.layout_description_buttom_reply);
		this.deleteButton = (Button) itemView.findViewById(R.id.layout_description_buttom_delete);
		this.spacerView = itemView.findViewById(R.id.layout_description_buttom_layout);
		// initLayout reads the view fields, so it must run after every lookup above; calling it
		// earlier would pass null views to the helper.
		initLayout();
	}

	/**
	 * Applies fixed values to the found views once per holder; since a holder lives as long as its
	 * item view, recycled rows are not rescaled. cardLayout and titleText are left unscaled.
	 */
	private void initLayout() {
		host.helper.adaptRelativeLayout(this.timeLayout, 0f, 0f, 36f, 33f, 33f, 0f);
		host.helper.adaptRelativeLayout(this.dividerView, 0f, 1f, 24f, 33f, 33f, 0f);
		host.helper.adaptRelativeLayout(this.contentLayout, 0f, 0f, 33f, 33f, 33f, 0f);
		host.helper.adaptRelativeLayout(this.subtitleText, 0f, 0f, 0f, 10f, 0f, 0f);
		host.helper.adaptRelativeLayout(this.footerLayout, 0f, 0f, 24f, 32f, 32f, 0f);
		host.helper.adaptRelativeLayout(this.countText, 0f, 0f, 0f, 10f, 0f, 0f);
		host.helper.adaptRelativeLayout(this.statusText, 0f, 0f, 0f, 10f, 0f, 0f);
		host.helper.adaptRelativeLayout(this.bottomDivider, 0f, 1f, 39f, 33f, 33f, 0f);
		host.helper.adaptRelativeLayout(this.actionsLayout, 0f, 0f, 34f, 33f, 33f, 0f);
		// The two buttons share their first three values and differ only in which of the next two
		// slots holds 83f.
		host.helper.adaptRelativeLayout(this.replyButton, 206f, 57f, 34f, 83f, 0f, 0f);
		host.helper.adaptRelativeLayout(this.deleteButton, 206f, 57f, 34f, 0f, 83f, 0f);
		host.helper.adaptRelativeLayout(this.spacerView, 0f, 0f, 37f, 0f, 0f, 0f);
	}

}
