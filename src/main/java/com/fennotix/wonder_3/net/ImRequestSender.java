/*
 * Runs HTTP requests in the background. Each request method builds a parameter map with an
 * "action" key, usually with the user id from UserInfoCache, and starts a new RequestThread that
 * posts it. The thread reports back through handler, a ResponseHandler, which calls listener on
 * the thread whose Looper the handler was bound to. setListener must therefore be called before
 * any response arrives, because ResponseHandler calls listener without a null check. Each call
 * replaces requestThread, so the field refers only to the most recent request.
 */
package com.fennotix.wonder_3.net;

import android.content.Context;
import android.os.Handler;

import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP请求类：包括在线用户列表，搜索和添加好友，圈子列表，消息入库
 * 
 */
public class ImRequestSender {
	private Context context;
	
	/**
	 * Only one listener is kept; a later setListener call receives the replies of requests that
	 * are still in flight.
	 */
	ResponseListener listener;//响应式返回
	/**
	 * 失败和成功的消息码
	 */
	final private int failCode = -1;
	/**
	 * These equal the what codes -1 and 0 that RequestThread sends and ResponseHandler switches
	 * on; both classes use the literals rather than these fields.
	 */
	final private int successCode = 0;
	/**
	 * Created when the sender is constructed, so the no-argument Handler binds to the constructing
	 * thread's Looper; that thread must have one.
	 */
	Handler handler = new ResponseHandler(this);
	Thread requestThread;
	
	public ImRequestSender(Context context){
		this.context = context;
	}
	
	
	/**
	 * 获取在线用户列表
	 */
	public void requestOnlineList() {
		String url = ServerConfigCache.getHttpUrl(context).toString();
		String my_id = UserInfoCache.getPid(context).toString();
		Map<String,String> params = new HashMap<String, String>();
        params.put("action", "get_online");
        params.put("userid", my_id);
        requestThread = new RequestThread(this,params,url);
        requestThread.start();
	}
	
	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}
	
	/**
	 * search must be a String, since HttpPostClient casts every value to String. The school id is
	 * looked up for the child that is currently logged in.
	 */
	public void searchFriends(Object search) {
		UserInfoCache userInfoCache = new UserInfoCache(context);
		ChildInfoCache childInfoCache = new ChildInfoCache(context);
		String my_id = UserInfoCache.getPid(context).toString();
		String school_id = childInfoCache.getSchoolId(userInfoCache.getLoginChildId());
		String url2 = "http://api.example:9700/webapi/wdim/getwdiminfo.ashx";
		Map<String,Object> params = new HashMap<String, Object>();
        params.put("action", "search_friends");
        params.put("user_id", my_id);
        params.put("school_id", school_id);
        params.put("search", search);
        requestThread = new RequestThread(this,params,url2);
        requestThread.start();
	}
	
	public void requestSlotList(String maxId) {
		String url2 = "http://api.example:9700/webapi/wd/schoolmj/getinfo.ashx";
		String my_id = UserInfoCache.getPid(context).toString();
		Map<String,String> params = new HashMap<String, String>();
        params.put("action", "get_slot_list");//圈子列表
        params.put("user_id", my_id);
        // maxId is sent unchanged as the max_id form field.
        params.put("max_id", maxId);
        requestThread = new RequestThread(this,params,url2);
        requestThread.start();
	}
	
	/**
	 * 通过HTTP接口将消息入库
	 * 
	 * @param lobbyId
	 *            大厅ID
	 * @param packet
	 *            消息
	 */
	public void insertOnline(String lobbyId, MsgConfig packet) {
		String url = ServerConfigCache.getHttpUrl(context).toString();
		// The whole message JSON goes as one form value under "json" and is URL-encoded by
		// HttpPostClient.
		JSONObject json = JsonUtil.buildMessageJson(lobbyId, packet);
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "insert_online");
		params.put("json", json.toString());
		requestThread = new RequestThread(this, params, url);
		requestThread.start();
	}
	
	public void addFriend(String obj_id,String remark,String is_accept){
        String my_id = UserInfoCache.getPid(context).toString();
    	String url2 = "http://api.example:9700/webapi/wdim/getwdiminfo.ashx"; 
    	Map<String,String> params = new HashMap<String, String>();
        params.put("action", "add_friends");//添加好友
        params.put("my_id", my_id);
        params.put("obj_id", obj_id);
        params.put("remark", remark);
        params.put("is_accept", is_accept);
        requestThread = new RequestThread(this,params,url2);
        requestThread.start();
    }
	
	public void requestApplyFriends(){
	       new UserInfoCache(context);
	       String my_id = UserInfoCache.getPid(context).toString();
	       String url2 = "http://api.example:9700/webapi/wdim/getwdiminfo.ashx";
           Map<String,String> params = new HashMap<String, String>();
	       params.put("action", "get_apply_friends");//申请好友列表
	       params.put("user_id", my_id);
           requestThread = new RequestThread(this,params,url2);
	       requestThread.start();
	    }
	
}
