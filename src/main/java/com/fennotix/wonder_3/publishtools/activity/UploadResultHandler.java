/*
 * Handles the server reply for one UploadTask on the upload thread's Looper. For the
 * "friend_group" and "wonder_group" types, each listed status deletes the task's pending record
 * and clears the compressed-image folder once no record for that user, school and type is left. It
 * then broadcasts a refresh or failure action carrying the local fid and stops the service. Any
 * other type does nothing before the Looper is quit, which ends the thread's loop.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class UploadResultHandler extends Handler {
	final UploadTask task;

	UploadResultHandler(UploadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		String fid = "";
		// A new Intent for each message; "fid" is the local post id, so receivers can match the
		// reply to the post.
		Intent intent = new Intent();
		intent.putExtra("fid", task.fid);
		switch (task.type) {
		case "friend_group":
			switch (msg.what) {
			// On 200, msg.obj holds the server id, which is sent as "server_id" next to the local
			// fid.
			case 200:
				// 请求结束，删除表记录
				task.service.publishDao.deleteGroup(task.userId, task.type, task.fid, task.schoolId);
				// 最后一次执行清除压缩图片文件夹
				if (task.service.publishDao.isGroupEmpty( task.userId,  task.schoolId,  task.type))
					CommonUtil.clearCompressDir(task.service.context);
				// msg.obj must be non-null on 200, or toString throws.
				fid = msg.obj.toString();
				intent.setAction("refersh_parent_friend_list");
				intent.putExtra("server_id", fid);
				task.service.context.sendBroadcast(intent);
				break;
			case 500:
				task.service.publishDao.deleteGroup(task.userId, task.type, task.fid, task.schoolId);
				// 最后一次执行清除压缩图片文件夹
				if (task.service.publishDao.isGroupEmpty( task.userId,  task.schoolId,  task.type))
					CommonUtil.clearCompressDir(task.service.context);
				intent.setAction("refersh_parent_friend_list_fail");
				task.service.context.sendBroadcast(intent);
				break;
			case 504:
				task.service.publishDao.deleteGroup(task.userId, task.type, task.fid, task.schoolId);
				// 最后一次执行清除压缩图片文件夹
				if (task.service.publishDao.isGroupEmpty( task.userId,  task.schoolId,  task.type))
					CommonUtil.clearCompressDir(task.service.context);
				intent.setAction("refersh_parent_friend_list_fail");
				task.service.context.sendBroadcast(intent);
				break;
			}
			// Runs for every code of this type; codes not listed above take no other action.
			task.service.stopSelf();
			break;
		case "wonder_group":
			switch (msg.what) {
			case 200:
				task.service.publishDao.deleteGroup( task.userId,  task.type,  task.fid,  task.schoolId);
				// 最后一次执行清除压缩图片文件夹
				if (task.service.publishDao.isGroupEmpty( task.userId,  task.schoolId,  task.type))
					CommonUtil.clearCompressDir(task.service.context);
				// Same as the friend case, with the wonder-group list actions.
				fid = msg.obj.toString();
				intent.setAction("refersh_parent_wdgroup_list");
				intent.putExtra("server_id", fid);
				task.service.context.sendBroadcast(intent);
				break;
			case 500:
				task.service.publishDao.deleteGroup(task.userId, task.type, task.fid, task.schoolId);
				// 最后一次执行清除压缩图片文件夹
				if (task.service.publishDao.isGroupEmpty( task.userId,  task.schoolId,  task.type))
					CommonUtil.clearCompressDir(task.service.context);
				intent.setAction("refersh_parent_wdgroup_list_fail");
				task.service.context.sendBroadcast(intent);
				break;
			case 504:
				task.service.publishDao.deleteGroup(task.userId, task.type, task.fid, task.schoolId);
				// 最后一次执行清除压缩图片文件夹
				if (task.service.publishDao.isGroupEmpty( task.userId,  task.schoolId,  task.type))
					CommonUtil.clearCompressDir(task.service.context);
				intent.setAction("refersh_parent_wdgroup_list_fail");
				task.service.context.sendBroadcast(intent);
				break;
			}
			// As with friend_group, stops the service for any code.
			task.service.stopSelf();
			break;
		// Unknown types send no broadcast and do not stop the service.
		default:
			break;
		}
		// The upload thread has nothing more to wait for.
		getLooper().quit();
	}
}
