/*
 * Forwards a tap on a feed row's liked view to the adapter's item callback, along with the row
 * position.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;

class FeedItemClickListener implements View.OnClickListener {
	final FeedAdapter feed;
	private final int position;

	FeedItemClickListener(FeedAdapter feed, int position) {
		this.feed = feed;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		feed.itemActionListener.onItemAction(v, position);
	}
}
