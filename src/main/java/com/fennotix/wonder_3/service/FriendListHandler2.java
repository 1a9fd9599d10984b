/*
 * Parses a friend-list response into ChatEntity objects and hands the result to an Android
 * Handler: what 1 carries the filled list, and what 0 carries the server tip or a fixed failure
 * text. Entities are appended to the list passed to the constructor, so any entries it already
 * holds stay in front of them.
 */
package com.fennotix.wonder_3.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.net.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListHandler2 implements ResponseListener {
	private Context context;
	private List friends = new ArrayList();
	private Handler handler;
	public FriendListHandler2(Context context, Handler handler,
			List friends) {
		this.context = context;
		this.handler = handler;
		// The constructor argument replaces the list created by the field initializer, and this
		// same list object is later sent as the message payload.
		this.friends = friends;
	}
	
	private void postMessage(int what,Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}
	
	@Override
	public void onSuccess(String response) {
		try {
			JSONObject hr = new JSONObject(response);
			String status = hr.getString("status");
			String s = hr.getString("tip");
			JSONObject info = hr.getJSONObject("info");
			//好友列表
			JSONArray friendArray = info.getJSONArray("friend");
			// Status, tip, info and the friend array are all read first, so a missing key in any
			// of them ends in the what-0 failure message even when status is not T.
			if(status.equals("T")) {
				for(int i=0;i < friendArray.length(); i++){
					JSONObject obj = friendArray.getJSONObject(i);
					int id = obj.getInt("id");
					String userId = obj.getString("userid");
					String petName = obj.getString("petName");
					String signature = obj.getString("signature");
					String headImage = obj.getString("headimg");
					String remarkName = obj.getString("remarkName");
					String friendStatus = obj.getString("status");
					ChatEntity entity = new ChatEntity();
					entity.setId(id);
					entity.setUserId(userId);
					entity.setHeadImage(headImage);
					entity.setPetName(petName);
					entity.setRemarkName(remarkName);
					entity.setSignature(signature);
					entity.setStatus(friendStatus);
					friends.add(entity);
				}
				postMessage(1,friends);
			} else {
				postMessage(0,s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			postMessage(0, "请求失败");
		}
	}

	@Override
	public void onError() {
		postMessage(0, "请求失败");
	}

}
