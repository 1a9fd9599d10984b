/*
 * Rebuilds the locally stored contacts from one server response: on status T it clears and refills
 * the friend, group, group member and classmate tables through DAOs it creates on the owning
 * FriendListRequest. It also refills the shared static FriendListRequest.groups list with groups
 * that carry their members. A transport failure reports code 504, and a non-T status or an
 * unparsable body reports code 1000, both through the request's sendMessage. Classmate rows are
 * tagged with the request's classId as it stands when the response is handled.
 */
package com.fennotix.wonder_3.service;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.GroupInfo;
import com.fennotix.wonder_3.model.chat.GroupMember;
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

/**
 * 好友列表接收handler
 */
class ContactListHandler extends AsyncHttpResponseHandler {
	final FriendListRequest manager;
	ContactListHandler(FriendListRequest manager2) {
		manager = manager2;
	}

	@Override
	public void onFailure(Throwable error) {
		manager.sendMessage(504, "网络请求异常！");
	}
	
	@Override
	public void onSuccess(String content) {
		// The DAOs are stored on the request object rather than kept locally, so every successful
		// response replaces them.
		manager.friendDao = new FriendDao(manager.activity);
		manager.groupMemberDao = new GroupInfoDao(manager.activity);
		manager.groupDao = new GroupListDao(manager.activity);
		manager.classmateDao = new ClassMemberDao(manager.activity);
		try {
			JSONObject hr = new JSONObject(content);
			// The tip value is discarded, but getString still throws JSONException when the key is
			// missing, which ends in the 1000 parse-error message.
			hr.getString("tip");
			String status = hr.getString("status");
			JSONObject info = hr.getJSONObject("info");
			//好友列表
			JSONArray friendArray = info.getJSONArray("friend");
			//群列表
			JSONArray groupArray = info.getJSONArray("group_list");
			//同班列表
			JSONArray classArray = info.getJSONArray("class");
			// All three arrays are read before status is checked, so a non-T reply that lacks them
			// reports the parse error rather than the server-type error.
			if("T".equals(status)) {
				//先删除好友列表
				manager.friendDao.deleteAll();
				for(int i=0;i<friendArray.length();i++){
					JSONObject obj = friendArray.getJSONObject(i);
					obj.getInt("id");
					String userId = FormatUtils.padLeftZeros(obj.getString("userid"));
					String petName = obj.getString("petName");
					String signature = obj.getString("signature");
					String headImage = obj.getString("headimg");
					String remarkName = obj.getString("remarkName");
					ChatEntity chatEntity = new ChatEntity(userId,petName,signature,headImage,remarkName);
					// The table was cleared just above, so this lookup only skips repeats inside
					// this response: if the same padded userid appears twice, the first entry is
					// kept.
					if(manager.friendDao.findByUser(userId) == null){
						manager.friendDao.insert(chatEntity);
					}
				}
				//先删除群列表
				manager.groupDao.deleteAll();
				manager.groupMemberDao.deleteAll();
				// The static list is emptied together with both tables so memory and storage
				// describe the same response; since the loop only appends, groups from earlier
				// responses would otherwise remain.
				FriendListRequest.groups.clear();
				for(int i=0;i<groupArray.length();i++){
					JSONObject obj = groupArray.getJSONObject(i);
					int id = obj.getInt("id");
					String userId = FormatUtils.padLeftZeros(obj.getString("userid"));//群userID
					int count = obj.getInt("count");
					String signature = obj.getString("signature");
					String headImage = obj.getString("headimg");
					String remarkName = obj.getString("remarkName");
					GroupInfo groupInfo = new GroupInfo(userId,count,signature,headImage,remarkName);
					// Group rows are inserted without a duplicate check, unlike friends and
					// classmates.
					manager.groupDao.insert(groupInfo);
					JSONArray staffArray = obj.getJSONArray("staff");
					List<ChatEntity> staffs = new ArrayList<ChatEntity>();
					for(int j = 0;j < staffArray.length(); j++){
						JSONObject objStaff = staffArray.getJSONObject(j);
						objStaff.getInt("id");
						String staffUserId = FormatUtils.padLeftZeros(objStaff.getString("userid"));//群员userId
						String staffPetName = objStaff.getString("petName");
						String staffSignature = objStaff.getString("signature");
						String staffHeadImage = objStaff.getString("headimg");
						String staffRemarkName = objStaff.getString("remarkName");
						ChatEntity chatEntity = new ChatEntity(staffUserId,staffPetName,staffSignature,staffHeadImage,staffRemarkName);
						staffs.add(chatEntity);
						// Each member becomes a link row keyed by the padded group userid and
						// member userid, while the full member entity goes only into the in-memory
						// staff list.
						GroupMember groupMember = new GroupMember(userId,staffUserId);
						manager.groupMemberDao.insert(groupMember);
					}
					GroupInfo group = new GroupInfo(id,userId,count,signature,headImage,remarkName,staffs);
					FriendListRequest.groups.add(group);
				}
				manager.classmateDao.deleteAll();
				for(int i=0;i<classArray.length();i++){
					JSONObject obj = classArray.getJSONObject(i);
					obj.getInt("id");
					//同班用户都带有classId
					String userId = FormatUtils.padLeftZeros(obj.getString("userid"));
					String petName = obj.getString("petName");
					String signature = obj.getString("signature");
					String headImage = obj.getString("headimg");
					String remarkName = obj.getString("remarkName");
					ChatEntity chatEntity = new ChatEntity(userId,petName,signature,headImage,remarkName,FormatUtils.padLeftZeros(manager.classId));
					//判断此同班与所在班级id是否存在
					if(manager.classmateDao.findByUserAndClass(userId,FormatUtils.padLeftZeros(manager.classId)) == null){
						manager.classmateDao.insert(chatEntity);
					}
				}
			} else {
				manager.sendMessage(1000, "服务器返回类型异常！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			manager.sendMessage(1000, "解析数据异常！");
		}
	}
}
