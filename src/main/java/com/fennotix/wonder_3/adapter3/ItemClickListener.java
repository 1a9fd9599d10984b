/*
 * Forwards a nickname tap to the adapter's ItemClickCallback with the position captured at bind
 * time; setItemClickCallback must be called first.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final FeedAdapter adapter;
	private final int position;
	
	ItemClickListener(FeedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickCallback.onItemClick(v, position);
	}
	
}
