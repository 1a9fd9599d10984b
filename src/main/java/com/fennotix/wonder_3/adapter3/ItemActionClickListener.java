/*
 * Forwards a like-area tap to the adapter's ItemActionCallback with the position captured at bind
 * time; setItemActionCallback must be called first.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	private final int position;
	
	ItemActionClickListener(FeedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {	
			adapter.itemActionCallback.onItemAction(arg0, position);
	}
}
