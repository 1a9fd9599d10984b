/*
 * Starts publishing on AddRemindActivity; a ParseException thrown by publish is printed and goes
 * no further.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

import java.text.ParseException;

class PublishClickListener implements android.view.View.OnClickListener {

	final AddRemindActivity activity;

	PublishClickListener(final AddRemindActivity addremindactivity) {
		activity = addremindactivity;
	}

	@Override
	public void onClick(final View view) {
		try {
			activity.publish();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
