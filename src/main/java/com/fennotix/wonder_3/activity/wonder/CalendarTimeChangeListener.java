/*
 * Shows the two strings of a date change in secondLabel and tipView, padding any single-character
 * value with a leading space so "5" becomes " 5" and matches the width of two-character values.
 */
package com.fennotix.wonder_3.activity.wonder;

import com.fennotix.wonder_3.widget.OnSdDateChangedListener;

class CalendarTimeChangeListener implements OnSdDateChangedListener {
	final DoorControl_ParentActivity activity;

	CalendarTimeChangeListener(DoorControl_ParentActivity context) {
		activity = context;
	}

	@Override
	public void onSdDateChanged(String sStr, String eStr) {
		if(sStr.length() == 1)
			sStr = " " + sStr;
		if(eStr.length() == 1)
			eStr = " " + eStr;
		//更新时间条
		activity.secondLabel.setText(sStr);
		activity.tipView.setText(eStr);
	}
}
