/*
 * Forwards a click to the adapter's bubble listener with the row position captured when the row
 * was bound.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

class BubbleClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final int position;

	BubbleClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.bubbleClickListener.onBubbleClick(v, position);
	}
}
