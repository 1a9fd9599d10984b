/*
 * Toggles a feed row between full text and a two-line summary. It flips the item's collapsed flag
 * so that FeedAdapter.getView redraws the same state when the row is rebound.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;

import com.fennotix.wonder_3.model.find.FeedItem;

class ExpandClickListener implements View.OnClickListener {
	final FeedAdapter feed;
	private FeedViewHolder holder;
	private int position;

	public ExpandClickListener(FeedAdapter feed, FeedViewHolder holder, int position) {
		this.feed = feed;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Reads the item through the captured position. Holder and position stay paired because
		// FeedAdapter installs a fresh listener on every bind.
		FeedItem currentItem = (FeedItem) feed.items.get(position);

		if ( currentItem.isCollapsed()) {
			holder.contentView.setVisibility(View.VISIBLE);
			// Lifts any line limit left on the full-text view.
			holder.contentView.setMaxLines(Integer.MAX_VALUE);
			holder.shortContentView.setVisibility(View.GONE);
			holder.expandView.setText("收起");
			holder.contentView.setEnabled(true);

			((FeedItem) feed.items.get(position)).setCollapsed(false);
		} else {
			holder.contentView.setVisibility(View.GONE);
			holder.shortContentView.setVisibility(View.VISIBLE);
			holder.expandView.setText("全文");
			holder.contentView.setEnabled(false);

			((FeedItem) feed.items.get(position)).setCollapsed(true);
		}

	}
}
