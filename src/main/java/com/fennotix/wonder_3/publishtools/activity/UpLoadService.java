/*
 * Background service that uploads posts: each start command reads the post fields from the Intent
 * and runs an UploadTask on a new thread. It creates the UploadDao that UploadResultHandler uses
 * to update pending records. For its whole lifetime it keeps a receiver registered for "load_ok"
 * and connectivity changes. isServiceRunning lets callers check whether an instance is running.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.fennotix.wonder_3.upload.db.UploadDao;

import java.util.ArrayList;
import java.util.List;

public class UpLoadService extends Service {

	UploadDao publishDao;
	Context context;
	String tag = this.getClass().getSimpleName();
	/**
	 * Read in a loop by UploadTask threads before they send; volatile so that a write made on
	 * another thread is seen by them.
	 */
	volatile boolean ready = true;

	private BroadcastReceiver receiver = new UploadCompleteReceiver(this);

	/**
	 * 判断UploadService是否在运行
	 * 
	 * @return True 运行，False 不运行
	 */
	public static boolean isServiceRunning(Context context) {
		// Compares each running service with this class's fully qualified name; false when the
		// list is null or empty. If the class is renamed or moved and the string is not updated,
		// no entry can ever match.
		boolean isServiceRunning = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service the system reports.
		List<ActivityManager.RunningServiceInfo> servicesList = manager.getRunningServices(Integer.MAX_VALUE);
		if (servicesList == null || servicesList.isEmpty())
			return isServiceRunning;
		for (int i = 0; i < servicesList.size(); i++) {
			if (servicesList.get(i).service.getClassName().toString()
					.equals("com.fennotix.wonder_3.publishtools.activity.UpLoadService")) {
				isServiceRunning = true;
				break;
			}

		}
		return isServiceRunning;
	}

	/**
	 * 注册通知
	 */
	public void registerActions() {
		IntentFilter actionFilter = new IntentFilter();
		// Registered once per service instance in onCreate and unregistered in onDestroy. It
		// receives "load_ok" and connectivity changes.
		actionFilter.addAction("load_ok");
		actionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		actionFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(receiver, actionFilter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started, not bound; returning null refuses binding.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(tag, "onCreate");
		context = this;
		publishDao = new UploadDao(context);
		registerActions();
	}

	@Override
	public void onDestroy() {
		Log.e(tag, "onDestroy");
		// Pairs with registerActions in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e(tag, "onStart");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(tag, "onStartCommand----初始化上传参数");
		// The system can pass a null intent when it restarts the service; nothing is uploaded in
		// that case.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);
		// Each missing string extra becomes an empty string. PublishFindActivity sends no
		// "ftp_url", so that value arrives empty.
		String uid = intent.hasExtra("user_id") ? intent.getStringExtra("user_id") : "";
		String uRole = intent.hasExtra("user_role") ? intent.getStringExtra("user_role") : "";
		String type = intent.hasExtra("type") ? intent.getStringExtra("type") : "";
		String sId = intent.hasExtra("school_id") ? intent.getStringExtra("school_id") : "";
		String info = intent.hasExtra("info") ? intent.getStringExtra("info") : "";
		String fUrl = intent.hasExtra("ftp_url") ? intent.getStringExtra("ftp_url") : "";
		String fId = intent.hasExtra("fid") ? intent.getStringExtra("fid") : "";
		// A missing "list" extra becomes an empty list.
		List imageList = intent.hasExtra("list") ? (List) intent.getSerializableExtra("list") : new ArrayList();
		// Each start gets its own thread, so two quick starts run two tasks at once, and each
		// calls stopSelf when its result arrives.
		Thread thread = new Thread(new UploadTask(this, uid, uRole, type, sId, info, fUrl, fId, imageList));
		thread.start();
		return super.onStartCommand(intent, flags, startId);
	}

}
