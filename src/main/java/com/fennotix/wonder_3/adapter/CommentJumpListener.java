/*
 * Opens FindPingLunActivity for a feed item when its like layout is tapped, passing the item id as
 * the "id" extra. Taps on disabled items do nothing.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.find.FindPingLunActivity;
import com.fennotix.wonder_3.model.find.FeedItem;

class CommentJumpListener implements View.OnClickListener {

	final FeedAdapter feed;
	private final FeedItem item;

	CommentJumpListener(FeedAdapter feed, FeedItem item) {
		this.feed = feed;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!item.isDisabled()) {
			Intent intent = new Intent(feed.context, FindPingLunActivity.class);
			intent.putExtra("id", item.getId());
			feed.context.startActivity(intent);
		}
	}
}
