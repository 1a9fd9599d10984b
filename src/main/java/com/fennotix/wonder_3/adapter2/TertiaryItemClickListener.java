/*
 * Sends a click to the item listener with the bound position; bindHolder attaches it to the action
 * view of self image rows.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

class TertiaryItemClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final int position;

	TertiaryItemClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(v, position);
	}

}
