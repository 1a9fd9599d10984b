/*
 * Forwards a reply-button click to the NoticeAdapter's listener with the row position captured at
 * bind time; that listener must already be set.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

class NoticeButtonClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	private final int position;

	NoticeButtonClickListener(NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.listener.onNoticeAction(v, position);

	}

}
