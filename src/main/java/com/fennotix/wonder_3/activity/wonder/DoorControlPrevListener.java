/*
 * Click handler that moves the door control calendar back by one month when the attached view is
 * clicked.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.View;

/**
 * 日历上一页监听
 */
class DoorControlPrevListener implements View.OnClickListener {
	final DoorControl_ParentActivity activity;

	DoorControlPrevListener(DoorControl_ParentActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.calendar.showPreviousMonth();
	}
}
