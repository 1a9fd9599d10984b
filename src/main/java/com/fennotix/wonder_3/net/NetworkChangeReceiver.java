/*
 * Keeps TCPReceive's connectivityManager and networkInfo current. On each CONNECTIVITY_ACTION
 * broadcast it reads the active network and records whether it is usable in retryCount.
 */
package com.fennotix.wonder_3.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

/**
 * 网络状态变化广播接收器
 *
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	
	final TCPReceive tcpReceive;
	
	NetworkChangeReceiver(TCPReceive receive) {
		tcpReceive = receive;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取到广播的Action
		String action = intent.getAction();
		// 判断是否是网络连接变化的广播
		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			tcpReceive.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			tcpReceive.networkInfo = tcpReceive.connectivityManager.getActiveNetworkInfo();
			// A network counts as alive only if it exists, is available and is connected.
			boolean isAlive = tcpReceive.networkInfo != null && tcpReceive.networkInfo.isAvailable() && tcpReceive.networkInfo.isConnected();
			if (tcpReceive.retryCount != (isAlive ? 1 : 0)) {
				if ((tcpReceive.networkInfo != null) && (tcpReceive.networkInfo.isAvailable())) {
					tcpReceive.networkInfo.isConnected();
				}
			}
			// Whatever the branch above does, retryCount ends as 1 when the network is alive and 0
			// otherwise.
			tcpReceive.retryCount = (isAlive ? 1 : 0);
		}
	}
}
