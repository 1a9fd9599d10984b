/*
 * Listener that rewrites the locally stored contacts from a server reply. onSuccess parses tip,
 * status and an info object holding friend, group_list and class arrays; only status T changes
 * anything. Friends and work groups are rewritten after their tables are cleared, and groups are
 * also rebuilt with their members in the static groups list. Class members are only added, never
 * cleared.
 */
package com.fennotix.wonder_3.service;

import android.content.Context;

import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.GroupInfo;
import com.fennotix.wonder_3.model.chat.GroupMember;
import com.fennotix.wonder_3.net.ResponseListener;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.GroupInfoDao;
import com.fennotix.wonder_3.unread.GroupListDao;
import com.fennotix.wonder_3.util2.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListHandler implements ResponseListener {
	FriendDao friendDao;
	private Context context;
	/**
	 * Shared across all instances; it is cleared and refilled on each reply with status T.
	 */
	public static List<GroupInfo> groups = new ArrayList<GroupInfo>();
	public static List<ChatEntity> items = new ArrayList<ChatEntity>();
	GroupInfoDao groupMemberDao;
	GroupListDao groupDao;
	ClassMemberDao classmateDao;
	private String userId;
	
	public FriendListHandler(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}
	
	@Override
	public void onSuccess(String res) {
		// Computed before the loops because their local userId variables shadow the field. It
		// becomes the class id stored with each class member.
		String classId = FormatUtils.padLeftZeros(userId);
		
		friendDao = new FriendDao(context);
		groupMemberDao = new GroupInfoDao(context);
		groupDao = new GroupListDao(context);
		classmateDao = new ClassMemberDao(context);
		
		try {
			JSONObject response = new JSONObject(res);
			String tip = response.getString("tip");
			String status = response.getString("status");
			
			JSONObject info = response.getJSONObject("info");
			JSONArray friendArray, groupArray, classArray;
			
			// All three arrays are read before the status check, so a reply missing any of them
			// throws JSONException before any table is cleared.
			friendArray = info.getJSONArray("friend");
			groupArray = info.getJSONArray("group_list");
			classArray = info.getJSONArray("class");
			
			if ("T".equals(status)) {
				// 好友
				friendDao.deleteAll();
				// After deleteAll, the findByUser check means only the first entry for each padded
				// user id in a reply is stored.
				for (int i = 0; i < friendArray.length(); i++) {
					JSONObject object = friendArray.getJSONObject(i);
					
					int id = object.getInt("id");
					String userId = object.getString("userid");
					userId = FormatUtils.padLeftZeros(userId);
					String petName = object.getString("petName");
					String signature = object.getString("signature");
					String headUrl = object.getString("headimg");
					String remarkName = object.getString("remarkName");
					
					ChatEntity chatInfo =
							new ChatEntity(userId, petName, signature, headUrl, remarkName);
					
					if (friendDao.findByUser(userId) == null) {
						friendDao.insert(chatInfo);
					}
				}
				
				// 工作组
				groupDao.deleteAll();
				// Groups, their member rows and the in-memory list are all cleared, so a group
				// absent from this reply disappears from all three.
				groupMemberDao.deleteAll();
				groups.clear();
				for (int i = 0; i < groupArray.length(); i++) {
					JSONObject object = groupArray.getJSONObject(i);
					
					// id goes only into the in-memory GroupInfo; the stored row is built without
					// it.
					int id = object.getInt("id");
					// 群号没有填充0
					String userId = object.getString("userid");
					int count = object.getInt("count");
					String signature = object.getString("signature");
					String headUrl = object.getString("headimg");
					String remarkName = object.getString("remarkName");
					
					GroupInfo groupInfo =
							new GroupInfo(userId, count, signature, headUrl, remarkName);
					// The group row is stored before its staff are read, so a malformed staff
					// entry leaves it stored with only the members inserted so far.
					groupDao.insert(groupInfo);
					
					// 取出该工作组成员
					JSONArray arraySubItem = object.getJSONArray("staff");
					List<ChatEntity> list = new ArrayList<ChatEntity>();
					for (int j = 0; j < arraySubItem.length(); j++) {
						JSONObject subItemObject = arraySubItem.getJSONObject(j);
						
						int sId = subItemObject.getInt("id");
						// Member ids are kept as received, without padding, in both the ChatEntity
						// and the GroupMember row keyed by the group's userId.
						String sUserId = subItemObject.getString("userid");
						String sPetName = subItemObject.getString("petName");
						String sSignature = subItemObject.getString("signature");
						String sHeadUrl = subItemObject.getString("headimg");
						String sRemarkName = subItemObject.getString("remarkName");
						
						ChatEntity staff =
								new ChatEntity(sUserId, sPetName, sSignature, sHeadUrl,
										sRemarkName);
						list.add(staff);
						
						// 保存到群成员数据表
						groupMemberDao.insert(new GroupMember(userId, sUserId));
					}
					
					GroupInfo group =
							new GroupInfo(id, userId, count, signature, headUrl, remarkName,
									list);
					// Only groups whose staff all parsed reach the static list.
					groups.add(group);
				}
				// 班级
				for (int i = 0; i < classArray.length(); i++) {
					// Each pair of padded user id and classId is inserted once. Existing rows,
					// including ones absent from this reply, are kept.
					JSONObject object = classArray.getJSONObject(i);
					
					int id = object.getInt("id");
					String userId = object.getString("userid");
					userId = FormatUtils.padLeftZeros(userId);
					String petName = object.getString("petName");
					String signature = object.getString("signature");
					String headUrl = object.getString("headimg");
					String remarkName = object.getString("remarkName");
					
					ChatEntity chatInfo =
							new ChatEntity(userId, petName, signature, headUrl, remarkName, classId);
					
					if (classmateDao.findByUserAndClass(userId, classId) == null) {
						classmateDao.insert(chatInfo);
					}
				}
			} else if ("n".equals(status)) {
			}
		} catch (JSONException e) {
			// Parsing stops at the first malformed field; tables already cleared and rows already
			// written stay as they are.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Failures are ignored, and stored data stays unchanged.
	 */
	@Override
	public void onError() {
	}
	
}
