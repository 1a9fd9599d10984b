package com.fennotix.wonder_3.service;

import android.content.Context;
import android.text.TextUtils;

import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.ChatInfo;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.net.ResponseListener;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ChatRecordDao;
import com.fennotix.wonder_3.unread.ClassChatRecordDao;
import com.fennotix.wonder_3.unread.ClassListDao;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.UnreadRecordDao;
import com.fennotix.wonder_3.util2.AudioHelper;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息接收handler
 */
public class ChatMessageHandler implements ResponseListener {
	private Context context;
	private FriendDao friendDao;
	private ClassMemberDao classMemberDao;
	private ClassListDao classDao;
	private UnreadRecordDao noticeDao;
	public static boolean needRefresh = false;

	public ChatMessageHandler(Context context) {
		this.context = context;
		friendDao = new FriendDao(context);
		classMemberDao = new ClassMemberDao(context);
		classDao = new ClassListDao(context);
		noticeDao = new UnreadRecordDao(context);
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject hr = new JSONObject(response);
			hr.getString("info");
			String status = hr.getString("status");
			String data = hr.getString("data");
			if (status.equals("y") && !TextUtils.isEmpty(data)
					&& !TextUtils.equals(data, "null")) {
				JSONArray dateArray = hr.getJSONArray("data");
				for (int i = 0; i < dateArray.length(); i++) {
					JSONObject dJg = dateArray.getJSONObject(i);
					dJg.get("MessageBodyLength");
					dJg.get("TypeKey");
					int serviceKey = Integer.valueOf(dJg.get("ServiceKey")
							.toString());
					int serviceItemIndex = Integer.valueOf(dJg
							.get("ServiceItemIndex").toString());
					dJg.get("RandomNum");
					dJg.get("Result");
					Object destUserId = dJg.get("DestUserID");
					Object UserID = dJg.get("UserID");
					dJg.get("P2PAck");
					dJg.get("ZipMe");
					Object sendTime = dJg.get("Time");
					String body = String.valueOf(dJg.get("Body"));
					String id = String.valueOf(dJg.get("id"));
					String classId = this.parseClassId(body);
					String voiceTime = this.parseTime(body);
					String name = this.parseName(body);
					ChatEntity user = null;
					ChatMessage message = new ChatMessage();
					// 默认为接受成功，显示状态为已接受
					message.setIsSuccess(2);
					if (serviceItemIndex == 21) {
						needRefresh = true;
					}
					if (serviceKey == 1) {
						if (serviceItemIndex == 11) {
							user = friendDao.findByUser(UserID.toString());
							message.setDestUserId(UserID.toString());
							message.setChatType("D");
							message.setContent(body);
							message.setVoiceLength("");
							message.setIsSuccess(2);
							message.setContentType(0);

						} else if (serviceItemIndex == 12) {
							user = friendDao.findByUser(UserID.toString());
							message.setDestUserId(UserID.toString());
							message.setChatType("D");
							message.setVoiceLength(voiceTime);
							File f = new File(name);
							message.setContent(AudioHelper.audioCacheDir + "/"
									+ f.getName());
							message.setIsSuccess(2);
							message.setContentType(1);

						} else if (serviceItemIndex == 13) {
							user = friendDao.findByUser(UserID.toString());
							message.setDestUserId(UserID.toString());
							message.setChatType("D");
							File f = new File(body);
							message.setContent(CommonUtil.getImageDir(context)
									+ "/" + f.getName());
							message.setVoiceLength("");
							message.setIsSuccess(0);
							message.setContentType(2);

						} else if (serviceItemIndex == 14) {
							message.setChatType("R");
							message.setVoiceLength("");
							message.setContent(body);
							message.setContentType(0);
							message.setDestUserId(UserID.toString());
							message.setIsSuccess(2);
							message.setDestUserName(parseNickname(body));
							message.setHeadImage(parseIcon(body));

						} else if (serviceItemIndex == 15) {
							message.setChatType("R");
							message.setVoiceLength(voiceTime);
							File f2 = new File(name);
							message.setContent(AudioHelper.audioCacheDir + "/"
									+ f2.getName());
							message.setContentType(1);
							message.setDestUserId(UserID.toString());
							message.setIsSuccess(2);
							message.setDestUserName(parseNickname(body));
							message.setHeadImage(parseIcon(body));

						} else if (serviceItemIndex == 16) {
							message.setChatType("R");
							File f1 = new File(body);

							message.setContent(CommonUtil.getImageDir(context)
									+ "/" + f1.getName());
							message.setVoiceLength("");
							message.setContentType(2);
							message.setDestUserId(UserID.toString());
							message.setIsSuccess(0);
							message.setDestUserName(parseNickname(body));
							message.setHeadImage(parseIcon(body));

						} else if (serviceItemIndex == 22) {
							message.setChatType("Q");
							message.setContent("");
							message.setVoiceLength("");
							message.setContentType(0);
							message.setDestUserId(UserID.toString());
							message.setIsSuccess(2);
							message.setDestUserName(parseNickname(body));
							message.setHeadImage(parseIcon(body));
						}

					} else if (serviceKey == 2) {
						// 同班交流
						user = classMemberDao.findByUserAndClass(UserID
								.toString(), classId);
						message.setChatType("C");
						message.setDestUserId(UserID.toString());
						message.setGroupId(classId);
						if (serviceItemIndex == 11) {
							message.setContent(name);
							message.setVoiceLength("");
							message.setContentType(0);
							message.setIsSuccess(2);

						} else if (serviceItemIndex == 12) {
							message.setVoiceLength(voiceTime);
							File f = new File(name);
							message.setContent(AudioHelper.audioCacheDir + "/"
									+ f.getName());
							message.setContentType(1);
							message.setIsSuccess(2);

						} else if (serviceItemIndex == 13) {
							File f1 = new File(name);
							message.setContent(CommonUtil.getImageDir(context)
									+ "/" + f1.getName());
							message.setVoiceLength("");
							message.setContentType(2);
							message.setIsSuccess(0);

						}
					}

					message.setSendNum(id + "L");
					message.setUserId(destUserId.toString());
					message.setIsMyself(0);
					message.setPublishTime(sendTime.toString());
					if (user != null) {
						if (!TextUtils.isEmpty(user.getHeadImage())
								&& user.getHeadImage() != "") {
							message.setHeadImage(user.getHeadImage());
						} else {
							message.setHeadImage("");
						}

					}
					String pid = UserInfoCache.getPid(context);
					ChatInfo chatInfo = classDao.findClass(classId,pid);
					noticeDao.saveRecord(message);
					if(message.getChatType() == "C"){
						//只有用户存在此班级的情况下，才进行消息通知
						if(chatInfo != null){
							messageQueue.add(message);
							ClassChatRecordDao classDao = new ClassChatRecordDao(context);
							classDao.insertGroup(message);
						}
					}else{
						messageQueue.add(message);
						ChatRecordDao dao = new ChatRecordDao(context);
						dao.insert(message);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String parseTime(String body) {
		String Time = "";
		try {
			JSONObject hr = new JSONObject(body);
			Time = hr.get("time").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Time;

	}

	public String parseName(String body) {
		String Name = "";
		try {
			JSONObject hr = new JSONObject(body);
			Name = hr.get("name").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Name;

	}

	public String parseClassId(String body) {
		String classId = "";
		try {
			JSONObject hr = new JSONObject(body);
			classId = hr.get("classid").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return classId;

	}

	public String parseIcon(String body) {
		String Icon = "";
		try {
			JSONObject hr = new JSONObject(body);
			Icon = hr.get("icon").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Icon;

	}

	public String parseNickname(String body) {
		String nicname = "";
		try {
			JSONObject hr = new JSONObject(body);
			nicname = hr.get("nicall").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nicname;

	}

	@Override
	public void onError() {
	}
	public static Queue messageQueue = new ConcurrentLinkedQueue();
}
