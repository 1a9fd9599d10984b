package com.fennotix.wonder_3.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddFriendReceiver extends BroadcastReceiver {
	final AddFriendActivity activity;

	AddFriendReceiver(AddFriendActivity paramAddFriendActivity) {
		this.activity = paramAddFriendActivity;
	}

	/**
	 * Passes the "isOnline" array of "TCPChatinfo" broadcasts to queryFriends; broadcasts without
	 * it are ignored.
	 */
	public void onReceive(Context context, Intent paramIntent) {
		if (paramIntent.getAction().equals("TCPChatinfo")) {
			String[] isOnline = paramIntent.getStringArrayExtra("isOnline");
			if (isOnline != null)
				this.activity.queryFriends(isOnline);
		}
	}
}
