/*
 * Sends a like for a message as the given user and role and reports the outcome to the handler. A
 * "T" status posts 200 and any other status posts 500, both with the tip as obj. Unlike the
 * comment request, a JSON error here posts 504, the same code as a transport failure, so the
 * handler can't tell the two apart.
 */
package com.fennotix.wonder_3.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说   明：赞动态的请求数据和响应结果
 */
public class DiggRequest extends HttpRestClient implements BaseControlInterface {
	
	private Handler handler;
	private String userId = "";
	private String userRole = "";
	private String msgId = "";
	

	/**
	 * 方  法：DiggRequest
	 * 说      明：构造方法
	 * @param ctx
	 * @param handler
	 * @param userId
	 * @param userRole
	 * @param msgId
	 */
	public DiggRequest(Context ctx, Handler handler, String userId, String userRole, String msgId) {
		super(ctx);
		this.handler = handler;
		this.userId = userId;
		this.userRole = userRole;
		this.msgId = msgId;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/dynamicmsg/getinfo.ashx";
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "set_digg");
		params.put("user_id", userId);
		params.put("user_role", userRole);
		params.put("msg_id", msgId);
		return params;
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		// Empty content posts a message with what 0 and no obj.
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject result = new JSONObject(content);
				String status = result.getString("status");
				// "tip" is required: when it is missing, getString throws and the reply is
				// reported as 504 whatever the status said.
				String tip = result.getString("tip");
				JSONObject info = result.optJSONObject("info");
				if(TextUtils.equals(status, "T")) {
					msg.what = 200;
					msg.obj = tip;
				}else {
					msg.what = 500;
					msg.obj = tip;
				}
			}catch(JSONException e) {
				e.printStackTrace();
				msg.what = 504;
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		handler.sendEmptyMessage(504);
	}

}
