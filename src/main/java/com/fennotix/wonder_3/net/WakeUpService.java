/*
 * On each start, unless tcpStarted is set, asks TCPReceive.getInstance to start the TCP service
 * with the account read in onCreate, then stops itself. It passes no Handler, so the TCP service
 * posts no Handler messages until another caller supplies one.
 */
package com.fennotix.wonder_3.net;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class WakeUpService extends Service {
	private Context context;
	private String account = null;

	private String tag = this.getClass().getSimpleName();
	private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	public static boolean tcpStarted = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// The account is read once, when the service is created, not on each start.
		account = UserInfoCache.getPid(this.context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (tcpStarted) {
			return super.onStartCommand(intent, flags, startId);
		}
		TCPReceive.getInstance(context, null, account);
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
}
