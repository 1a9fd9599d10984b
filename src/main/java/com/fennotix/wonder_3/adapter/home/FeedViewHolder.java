/*
 * Holds the title, container and image views of one feed row, plus the FeedAdapter that created
 * it.
 */
package com.fennotix.wonder_3.adapter.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedViewHolder {
	TextView title;
	RelativeLayout container;
	ImageView image;
	final FeedAdapter owner;

	FeedViewHolder(FeedAdapter adapter) {
		this.owner = adapter;
	}

}
