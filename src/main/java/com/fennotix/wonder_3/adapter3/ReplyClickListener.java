/*
 * Forwards a button click to the owning ReplyItemAdapter's callback, passing the row position
 * captured at bind time.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    private final int position;
    final ReplyItemAdapter adapter;
    
	ReplyClickListener(ReplyItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The callback is read at click time, so it must be set by then; a null callback throws
		// here.
		adapter.listener.onItemClick(view, position);
	}

}
