/*
 * On each connectivity-change broadcast, refreshes the owning TabActivity's active network info
 * and sets its networkState to 1 when connected and available, else 0.
 */
package com.fennotix.wonder_3.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class NetworkChangeReceiver extends BroadcastReceiver{
	
	final TabActivity tabActivity;
	
	NetworkChangeReceiver(TabActivity activity) {
		tabActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(),
				"android.net.conn.CONNECTIVITY_CHANGE")) {
			tabActivity.networkInfo = tabActivity.connectivityManager
					.getActiveNetworkInfo();
			// A null NetworkInfo, meaning no active network, also yields 0.
			tabActivity.networkState=((tabActivity.networkInfo!=null)&&	tabActivity.networkInfo.isAvailable()&&tabActivity.networkInfo.isConnected())?1:0;
		}
	}
}
