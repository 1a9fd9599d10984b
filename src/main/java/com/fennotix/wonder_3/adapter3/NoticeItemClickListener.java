/*
 * Opens the detail screen for the row position captured at bind time by calling
 * NoticeAdapter.startDetail when the row is clicked.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

class NoticeItemClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	private final int position;

	NoticeItemClickListener(NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.startDetail(position);
	}

}
