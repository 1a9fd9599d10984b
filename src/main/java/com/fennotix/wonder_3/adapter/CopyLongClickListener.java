/*
 * Copies a feed row's full text to the system clipboard on a long press and shows a short toast.
 */
package com.fennotix.wonder_3.adapter;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

class CopyLongClickListener implements View.OnLongClickListener {
	final FeedAdapter feed;
	private FeedViewHolder holder;
	private int position;

	public CopyLongClickListener(FeedAdapter feed, FeedViewHolder holder, int position) {
		this.feed = feed;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {

		// 将剪贴内容放到剪切板
		ClipData clipData = ClipData.newPlainText("simple text",
				holder.contentView.getText());
		feed.clipboard.setPrimaryClip(clipData);

		Toast.makeText(feed.context, "内容已复制到剪切板", Toast.LENGTH_SHORT).show();

		// Returning false leaves the long press unconsumed, so other long-click handling on the
		// view can still run.
		return false;
	}
}
