/*
 * Click handler that closes the door control activity when the attached view is clicked.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.View;

/**
 * 返回键监听
 * 
 */
class DoorControlBackListener implements View.OnClickListener {
	final DoorControl_ParentActivity activity;

	DoorControlBackListener(DoorControl_ParentActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
