/*
 * Forwards a tap on a feed row's bottom layout to the adapter's comment callback, along with the
 * row position.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;

class FeedCommentClickListener implements View.OnClickListener {

	final FeedAdapter feed;
	private final int position;

	FeedCommentClickListener(FeedAdapter feed, int position) {
		this.feed = feed;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		feed.commentActionListener.onCommentAction(v, position);
	}
}
