/*
 * Handles the login reply: on status T it stores the user profile, the socket server and FTP
 * settings and each child into their caches, records a class chat row per child's class, and posts
 * code 1001 with pid. Status F posts 1000 with the server tip and N posts 1002. Any other status,
 * an empty body or a parse error posts 1000, and a transport failure posts 504. All messages go
 * through the requester's postMessage, so results reach the Handler given to LoginRequester.
 */
package com.fennotix.wonder_3.service;

import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.fennotix.wonder_3.model.chat.ChatInfo;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.FtpConfig;
import com.fennotix.wonder_3.service.cache.ServerConfig;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.SocketInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ClassListDao;
import com.fennotix.wonder_3.util2.FormatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录接收Handler
 */
class LoginResponseHandler extends AsyncHttpResponseHandler {
	final LoginRequester requester;
	LoginResponseHandler(LoginRequester requester2) {
		requester = requester2;
	}

	@Override
	public void onFailure(Throwable error) {
		requester.postMessage(504, "网络请求异常！");
	}
	
	@Override
	public void onSuccess(String content) {
		requester.classDao = new ClassListDao(requester.activity);
		// The class table is cleared before the content is checked, so every reply, including an
		// empty or failed one, leaves it empty unless status T refills it.
		requester.classDao.deleteAll();//先清空表中的数据然后重新存入
		if(TextUtils.isEmpty(content)){
			requester.postMessage(1000, "服务器返回异常！");
		}else{
			try {
				JSONObject hr = new JSONObject(content);
				String tip = hr.getString("tip");
				String status = hr.getString("status");
				if("F".equals(status)) {
					requester.postMessage(1000, tip);
				} else if("T".equals(status)){
					JSONObject info = hr.getJSONObject("info");
					String pid = info.getString("pid");
					String cid = info.getString("role");
					String pname = info.getString("pname");
					String pavatar = info.getString("pavatar");
					String psex = info.getString("psex");
					String pmobile = info.getString("pmobile");
					String email = info.getString("email");
					// Each save call runs as soon as its section is parsed, so if a later key is
					// missing, the earlier caches have already been written before the 1000
					// parse-error message is sent.
					UserInfoCache cache = new UserInfoCache(requester.activity);
					UserInfo userInfo = new UserInfo(pid,pname,cid,pavatar,psex,pmobile,email);
					cache.saveUserInfo(userInfo);
					JSONObject socketServer = info.getJSONObject("socket_server");
					String tcp = socketServer.getString("tcp");
					String udp = socketServer.getString("udp");
					String http = socketServer.getString("http");
					int typeKey = socketServer.getInt("typeKey");
					String img = socketServer.getString("img");
					String audio = socketServer.getString("audio");
					String video = socketServer.getString("video");
					String file = socketServer.getString("file");
					ServerConfigCache serverCache = new ServerConfigCache(requester.activity);
					ServerConfig config = new ServerConfig(tcp,udp,http,typeKey,img,audio,video,file);
					serverCache.saveConfig(config);
					serverCache.updateFtpImgConfig(requester.activity);
					SocketInfoCache socketInfoCache = new SocketInfoCache(requester.activity);
					JSONObject ftpHeader = info.getJSONObject("ftp_header");
					String showHeader = ftpHeader.getString("show_header");
					String upIp = ftpHeader.getString("up_ip");
					String upPwd = ftpHeader.getString("up_pwd");
					String upUser = ftpHeader.getString("up_user");
					int upPort = ftpHeader.getInt("up_port");
					FtpConfig ftpConfig = new FtpConfig(upUser,upPwd,upIp,upPort,showHeader);
					socketInfoCache.saveFtpConfig(ftpConfig);
					
					//child数组中保存了多个小孩
					ChildInfoCache childCache = new ChildInfoCache(requester.activity);
					JSONArray childArray = info.getJSONArray("child");
					// allChildIds is filled in array order, so the first child in the reply
					// becomes the login child; with an empty child array no login child is set,
					// though the empty id array is still saved.
					String[] allChildIds = new String[childArray.length()];
					for(int i=0;i<childArray.length();i++){
						JSONObject childInfo = childArray.getJSONObject(i);
						String childId = childInfo.getString("cid");
						String childName = childInfo.getString("cname");
						String childPhoto = childInfo.getString("cavatar");
						String childSex = childInfo.getString("sex");
						String birthday = childInfo.getString("birthday");
						String relation = childInfo.getString("relation");
						String gotoSchoolDate = childInfo.getString("go_school_date");
						String schoolId = childInfo.getString("school_id");
						String schoolName = childInfo.getString("school_name");
						String topId = childInfo.getString("grade_id");
						String topName = childInfo.getString("grade_name");
						String classId = childInfo.getString("class_id");
						String className = childInfo.getString("class_name");
						// Because the table was cleared at the start, this lookup only matters
						// within one reply: two children in the same class, for example both with
						// class_id 12, produce a single class row.
						ChatInfo chatInfo = requester.classDao.findClass(FormatUtils.padLeftZeros(classId),FormatUtils.padLeftZeros(pid));
						ChatInfo classInfo = new ChatInfo();
						classInfo.setChatId(FormatUtils.padLeftZeros(classId));
						// The chat name joins the school, grade and class names with dots, so
						// North, Grade 2 and Class 1 give North.Grade 2.Class 1; the avatar field
						// holds the padded parent pid.
						classInfo.setChatName(schoolName+"."+topName+"."+className);
						classInfo.setAvatar(FormatUtils.padLeftZeros(pid));
						if(chatInfo == null){
							requester.classDao.insertClass(classInfo);
						}
						
						ChildInfo info2 = new ChildInfo(childId, childName, childPhoto, childSex, birthday, relation, gotoSchoolDate, schoolId, schoolName, topId, topName, classId, className);
						//把小孩的信息保存到缓存
						childCache.saveChildInfo(info2);
						allChildIds[i] = childId;
					}
					cache.setAllChildIds(allChildIds);
					if(allChildIds.length>0){
						cache.setLoginChildId(allChildIds[0]);
					}
					
					// The current date, formatted by getCurrentDate as year-month-day, is stored
					// under the UserInfo cache key currenttime just before success is reported.
					requester.cache.putCacheStringG(requester.activity, "UserInfo", "currenttime",requester.getCurrentDate());
					requester.postMessage(1001, pid);
				} else if("N".equals(status)){
					requester.postMessage(1002, "未注册，请先用第三方进行注册");
				} else {
					requester.postMessage(1000, "服务器返回类型异常！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				requester.postMessage(1000, "解析数据异常！");
			}
		}
	}
}
