/*
 * Runnable for one upload, run on its own thread by UpLoadService. run prepares a Looper, creates
 * an UploadResultHandler bound to it, waits while service.ready is true, then sends the post and
 * loops until the handler quits. sendRequest posts multipart data through SchoolInfoCreateControl
 * for the two known types. When offline it instead broadcasts the type's failure action with fid,
 * shows a toast and stops the service.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.network.SchoolInfoCreateControl;

import java.util.List;

class UploadTask implements Runnable {

	String userId;
	String type;
	String schoolId;
	final UpLoadService service;
	private String userRole;
	private String info;
	private String ftpUrl;
	private List imageList;
	/**
	 * Local post id; UploadResultHandler reads it to tag its broadcasts.
	 */
	String fid;
	private Handler handler;

	public UploadTask(UpLoadService service, String userId, String userRole, String type, String sId, String info,
			String ftpUrl, String fId, List imageList) {
		this.service = service;
		this.userId = userId;
		this.userRole = userRole;
		this.type = type;
		this.schoolId = sId;
		this.info = info;
		this.ftpUrl = ftpUrl;
		this.fid = fId;
		this.imageList = imageList;
	}

	private void sendRequest(Context context, Handler handler, String userId, String userRole, String type,
			String schoolId, String info, String ftpUrl, List imageList) {
		// Network is checked on this thread just before sending.
		if (CheckNet.checkNet(context)) {
			SchoolInfoCreateControl control = null;
			switch (type) {
			case "friend_group":
				control = new SchoolInfoCreateControl(context, handler, userId, userRole, type, schoolId, info, ftpUrl,
						imageList);
				control.setBaseControlInterface(control);
				control.postMultipartEntityContext();
				break;
			case "wonder_group":
				control = new SchoolInfoCreateControl(context, handler, userId, userRole, type, schoolId, info, ftpUrl,
						imageList);
				control.setBaseControlInterface(control);
				control.postMultipartEntityContext();
				break;
			default:
				break;
			}
		} else {// 没网络，通知界面重置该贴的显示状态
			Intent intent = new Intent();
			switch (type) {
			case "friend_group":
				intent.setAction("refersh_parent_friend_list_fail");
				intent.putExtra("fid", fid);
				break;
			case "wonder_group":
				intent.setAction("refersh_parent_wdgroup_list_fail");
				intent.putExtra("fid", fid);
				break;
			default:
				break;
			}
			context.sendBroadcast(intent);
			// Toast.makeText works on this thread because run prepared a Looper here.
			Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
			service.stopSelf();
			// This is the Looper that run prepared; once it has quit, Looper.loop() in run returns
			// at once.
			Looper.myLooper().quit();
		}
	}

	@Override
	public void run() {
		// The Handler needs a Looper on this thread. loop() then blocks and delivers the response
		// to UploadResultHandler here, which quits it.
		Looper.prepare();
		// Must come after Looper.prepare; building a Handler on a thread with no Looper throws.
		handler = new UploadResultHandler(this);
		// Spins until service.ready becomes false; nothing is sent before then.
		while (service.ready) {

		}
		Log.e(service.tag, "UI线程操作完毕");
		sendRequest( service.context,  handler,  userId,  userRole,  type,  schoolId,  info,  ftpUrl,  imageList);
		Looper.loop();
	}

}
