/*
 * On a long press, copies a feed row's content text to the system clipboard and shows a short
 * toast, using the clipboard and context held by FeedAdapter.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

class CopyLongClickListener implements View.OnLongClickListener {
	final FeedAdapter adapter;
	private FeedViewHolder holder;
	private int position;
	
	public CopyLongClickListener(FeedAdapter adapter, FeedViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The text is read from the holder at press time, so a recycled row copies whatever it
		// currently shows.
		ClipData clipData = ClipData.newPlainText("simple text", holder.contentText.getText());
		adapter.clipboard.setPrimaryClip(clipData);
		Toast.makeText(adapter.context, "内容已复制到剪切板", Toast.LENGTH_SHORT).show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
