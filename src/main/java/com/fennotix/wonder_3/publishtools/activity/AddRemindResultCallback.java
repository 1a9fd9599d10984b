package com.fennotix.wonder_3.publishtools.activity;

import com.fennotix.wonder_3.tools.PickerCallback;

/**
 * Writes a pick back to the activity: s is shown in the teacher field and s1 is kept as teacherId.
 */
class AddRemindResultCallback implements PickerCallback {

	final AddRemindHandler handler;

	AddRemindResultCallback(final AddRemindHandler addremindhandler) {
		handler = addremindhandler;
	}

	@Override
	public void onPicked(final String s, final String s1) {
		handler.activity.teacherView.setText(s);
		handler.activity.teacherId = s1;
	}
}
