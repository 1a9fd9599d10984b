/*
 * Callback for a notice reply tap, given the clicked view and the row position.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

public interface OnNoticeActionListener {
	public abstract void onNoticeAction(View view, int position);
}
