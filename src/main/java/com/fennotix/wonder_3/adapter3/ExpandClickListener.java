/*
 * Toggles a feed row between its two-line collapsed text and its full text. It stores the new
 * state on the FeedItem so that FeedAdapter.getView restores the same state when the row is
 * rebound or recycled.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

import com.fennotix.wonder_3.model.find.FeedItem;

class ExpandClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	private FeedViewHolder holder;
	private int position;
	
	public ExpandClickListener(FeedAdapter adapter, FeedViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up by the position captured at bind time, and the views are switched
		// exactly as in FeedAdapter.getView's folded and unfolded branches, so the two must be
		// kept in step.
		if (((FeedItem) adapter.items.get(position)).isFolded()) {
			holder.contentText.setVisibility(View.VISIBLE);
			// Clears any line limit left on this recycled view before the full text is shown.
			holder.contentText.setMaxLines(Integer.MAX_VALUE);
			holder.collapsedContentText.setVisibility(View.GONE);
			holder.contentText.setEnabled(true);
			holder.expandButton.setText("收起");
			((FeedItem) adapter.items.get(position)).setFolded(false);
		} else {
			holder.contentText.setVisibility(View.GONE);
			holder.collapsedContentText.setVisibility(View.VISIBLE);
			holder.contentText.setEnabled(false);
			holder.expandButton.setText("全文");
			((FeedItem) adapter.items.get(position)).setFolded(true);
		}
	}
	
}
