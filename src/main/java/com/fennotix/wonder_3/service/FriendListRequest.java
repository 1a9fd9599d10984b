/*
 * Posts the get_friends request for the current user and a class to the web API. Replies go to a
 * ContactListHandler bound to this object. sendMessage relays to the Handler the caller supplied,
 * and the static friends and groups lists are shared by every instance.
 */
package com.fennotix.wonder_3.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.GroupInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.GroupInfoDao;
import com.fennotix.wonder_3.unread.GroupListDao;

import java.util.ArrayList;
import java.util.List;

public class FriendListRequest {
	Activity activity;
	FriendDao friendDao;
	/** 工作组Dao */
	GroupListDao groupDao;
	GroupInfoDao groupMemberDao;
	ClassMemberDao classmateDao;
	
	public static List<ChatEntity> friends = new ArrayList<ChatEntity>();
	public static List<GroupInfo> groups = new ArrayList<GroupInfo>();
	AsyncHttpResponseHandler responseHandler = new ContactListHandler(this);
	
	private Handler handler;
	String classId;
	
	public FriendListRequest(Activity activity, Handler handler, String classId) {
		this.activity = activity;
		this.handler = handler;
		this.classId = classId;
	}
	
	/**
	 * Wraps what and obj in a Message and queues it on the caller's Handler, which delivers it on
	 * that Handler's thread. The handler must not be null.
	 */
	final void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	/**
	 * The classId argument, not the field set in the constructor, is what is sent as class_id.
	 */
	public void requestFriends(String classId) {
		AsyncHttpClient client = new AsyncHttpClient();
		
		// user_id is the cached pid for this activity, in text form.
		String uid = UserInfoCache.getPid(activity).toString();
		RequestParams params = new RequestParams();
		params.put("action", "get_friends");
		params.put("user_id", uid);
		params.put("class_id", classId);
		
		// The post is asynchronous and returns at once. The one responseHandler instance receives
		// the reply for every call made on this object.
		client.post("http://server.example:9700/webapi/wdim/getwdiminfo.ashx", params, responseHandler);
	}
}
