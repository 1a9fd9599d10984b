/*
 * Redraws the door record list when a message with code 200 arrives; messages with any other code
 * are ignored.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

class DoorControlHandler extends Handler {
		final DoorControl_ParentActivity activity;
		
		DoorControlHandler(DoorControl_ParentActivity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			//判断更新标号
			switch(msg.what){
			case 200:
				activity.recordAdapter.notifyDataSetChanged();
				break;}
		}
	}
