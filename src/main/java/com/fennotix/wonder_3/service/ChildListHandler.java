/*
 * Parses a server reply listing child booking records and stores new ones both in the local
 * DoorControlDao database and in the static children list. onSuccess reads the caller's pid from
 * UserInfoCache, walks info.list, and skips any record the database already holds for that id,
 * child id and pid. Any JSONException is printed and ends processing; onError does nothing.
 */
package com.fennotix.wonder_3.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fennotix.wonder_3.model.chat.ChildBooking;
import com.fennotix.wonder_3.net.ResponseListener;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.DoorControlDao;

public class ChildListHandler implements ResponseListener {

	private Context context;
	private DoorControlDao childDb;
	/**
	 * Static, so every instance shares it and it lasts across calls; it only grows here and is
	 * never cleared.
	 */
	public static List children = new ArrayList();

	public ChildListHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(String t) {

		this.childDb = new DoorControlDao(context);

		String pid = UserInfoCache.getPid(context);

		try {
			JSONObject json = new JSONObject(t);
			String status = json.getString("status");
			// Read only to require the key; a missing "tip" or "info" throws before status is
			// checked, so nothing is saved.
			json.getString("tip");
			JSONObject info = json.getJSONObject("info");

			if (status.equals("T")) {
				JSONArray user = info.getJSONArray("list");

				for (int i = 0; i < user.length(); i++) {
					JSONObject obj = user.getJSONObject(i);
					// Every field is required; a missing one throws and stops the loop, leaving
					// earlier entries already inserted.
					int id = obj.getInt("id");
					String childId = obj.getString("child_id");
					String avatar = obj.getString("child_avatar");
					String addTime = obj.getString("add_time");
					String slotTime = obj.getString("slot_time");
					String status2 = obj.getString("status");
					String remark = obj.getString("remark");

					ChildBooking booking = new ChildBooking(id, pid, childId,
							avatar, addTime, slotTime, status2, remark);

					// 只保存本地数据库中还没有的记录
					if (childDb.findByIdChildUser(id, childId, pid) == null) {
						children.add(booking);
						childDb.insert(booking);
					}
				}
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
