/*
 * Turns a server friend-list reply into ChatContact objects and hands the list to a UI Handler.
 * onSuccess parses info.list, fills one contact per entry, drops the entry whose padded id equals
 * the current user's pid, and posts the list with what 564 through postMessage, but only when
 * status is "T". Parse errors are printed and nothing is posted; onError does nothing.
 */
package com.fennotix.wonder_3.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fennotix.wonder_3.model.chat.ChatContact;
import com.fennotix.wonder_3.net.ResponseListener;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.FormatUtils;

public class FriendListHandler3 implements ResponseListener {

	private Context context;
	/**
	 * Instance field that is never cleared, so a second onSuccess on the same object appends to
	 * the same list and posts it again.
	 */
	private List friends = new ArrayList();
	private Handler handler;

	public FriendListHandler3(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Handler.sendMessage queues the message, so the handler receives type in what and obj on its
	 * own looper thread.
	 */
	public void postMessage(int type, Object obj) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(String t) {
		String pid = UserInfoCache.getPid(context);

		try {
			JSONObject json = new JSONObject(t);
			String status = json.getString("status");
			json.getString("tip");

			if (status.equals("T")) {
				JSONArray user = json.getJSONObject("info").getJSONArray(
						"list");

				for (int i = 0; i < user.length(); i++) {
					JSONObject obj = user.getJSONObject(i);
					// An absent or JSON-null field becomes ""; a non-string value such as a number
					// fails the cast with ClassCastException, which the JSONException catch does
					// not handle.
					String id = (String) (obj.isNull("id") ? "" : obj.get("id"));
					String name = (String) (obj.isNull("name") ? "" : obj.get("name"));
					String mobile = (String) (obj.isNull("mobile") ? "" : obj
							.get("mobile"));
					String avatar = (String) (obj.isNull("avatar") ? "" : obj
							.get("avatar"));
					String address = (String) (obj.isNull("is_my_friends") ? "" : obj
							.get("is_my_friends"));
					
					ChatContact contact = new ChatContact();
					contact.setRemark(avatar);
					contact.setName(id);
					contact.setAddress(address);
					contact.setPhone(mobile);
					contact.setAvatar(name);

					// 不把自己加入好友列表
					if (!FormatUtils.padLeftZeros(id).equals(pid))
						friends.add(contact);
					
				}

				// 查询好友，获取好友列表
				
				this.postMessage(564, friends);
				return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
