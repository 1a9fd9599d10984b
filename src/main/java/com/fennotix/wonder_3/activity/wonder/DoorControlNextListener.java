/*
 * Click handler that moves the door control calendar forward by one month.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.View;

class DoorControlNextListener implements View.OnClickListener {
	final DoorControl_ParentActivity activity;

	DoorControlNextListener(DoorControl_ParentActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.calendar.showNextMonth();
	}
}
