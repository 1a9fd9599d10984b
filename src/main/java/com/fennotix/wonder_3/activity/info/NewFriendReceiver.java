package com.fennotix.wonder_3.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewFriendReceiver extends BroadcastReceiver {
	final NewFriendActivity activity;

	NewFriendReceiver(NewFriendActivity paramNewFriendActivity) {
		this.activity = paramNewFriendActivity;
	}

	/**
	 * Only "TCPChatinfo" broadcasts that carry an "isOnline" array trigger an update.
	 */
	public void onReceive(Context context, Intent paramIntent) {
		if (paramIntent.getAction().equals("TCPChatinfo")) {
			String[] isOnline = paramIntent.getStringArrayExtra("isOnline");
			if (isOnline != null)
				this.activity.updateOnlineStatus(isOnline);
		}
	}
}
