/*
 * Receiver that forwards the "isOnline" string array of a "TCPChatinfo" broadcast to
 * NewFriendActivity.updateOnlineStatus; other actions and a missing extra are ignored.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewFriendReceiver extends BroadcastReceiver {
	final NewFriendActivity activity;

	NewFriendReceiver(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("TCPChatinfo")) {
			String[] isOnline = intent.getStringArrayExtra("isOnline");
			if (isOnline != null)
				this.activity.updateOnlineStatus(isOnline);
		}
	}
}
