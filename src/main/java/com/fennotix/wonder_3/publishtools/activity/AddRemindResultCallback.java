/*
 * Receives the pair chosen in the picker that AddRemindHandler opens: the first string becomes the
 * teacher view's text and the second is stored as teacherId.
 */
package com.fennotix.wonder_3.publishtools.activity;

import com.fennotix.wonder_3.tools.OnPairResultListener;

class AddRemindResultCallback implements OnPairResultListener {

	final AddRemindHandler handler;

	AddRemindResultCallback(final AddRemindHandler addremindhandler) {
		handler = addremindhandler;
	}

	@Override
	public void onPairResult(final String s, final String s1) {
		handler.activity.teacherView.setText(s);
		handler.activity.teacherId = s1;
	}
}
