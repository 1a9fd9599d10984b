/*
 * Confirms an action on one remind item. On code 200 the item at index totalCount gets status
 * "cancel" and the list redraws; other codes change nothing.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.bean.RemindItem;

class RemindTeacherItemHandler extends Handler {

		final RemindTeacherActivity activity;
		
		RemindTeacherItemHandler(RemindTeacherActivity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// totalCount must hold a valid items index when this message arrives, or get throws
			// IndexOutOfBoundsException.
			case 200:
				((RemindItem) activity.items.get(activity.totalCount)).setStatus("cancel");
				activity.remindAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
