/*
 * Opens a date-and-time picker from DatePickerPanel, built from the clicked view; unlike the
 * picker in AddRemindHandler, this one gets no callback.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

import com.fennotix.wonder_3.tools.DatePickerPanel;

class ViewActionClickListener implements android.view.View.OnClickListener {

	final AddRemindActivity activity;

	ViewActionClickListener(final AddRemindActivity addremindactivity) {
		activity = addremindactivity;
	}

	@Override
	public void onClick(final View view) {
		final DatePickerPanel picker = new DatePickerPanel(activity.activity2);
		picker.showPopup(picker.createDateTimePicker(view));
	}
}
