/*
 * Loads a child's log entries for one date and merges them into a list owned by the caller.
 * setParamsMessage sends child_id and date with action get_log_by_day. On a "T" status,
 * onSucceMessage runs parseLogs and posts 200 with the same list as obj. Another status posts 500
 * with the tip, an envelope JSON error posts 500 with obj null, and a transport failure posts 504.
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
import com.fennotix.wonder_3.bean.LogItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说   明：按天查询日志家园互动列表
 */
public class DiaryLogRequest extends HttpRestClient implements BaseControlInterface {
	
	/**
	 * The caller's list. parseLogs changes it in place, and msg.obj refers to it directly.
	 */
	private List logs;
	private Handler handler = null;
	private String date = "";
	private String childId = "";

	/**
	 * 方  法：DiaryLogRequest
	 * 说      明：构造方法
	 * @param ctx
	 * @param logs
	 * @param handler
	 * @param date
	 * @param childId
	 */
	public DiaryLogRequest(Context ctx, List logs, Handler handler, String date, String childId) {
		super(ctx);
		this.logs = logs;
		this.handler = handler;
		this.date = date;
		this.childId = childId;
	}

	
	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/schoolmj/getinfo.ashx";
	}

	
	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_log_by_day");
		params.put("child_id", childId);
		params.put("date", date);
		return params;
	}

	
	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	
	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		// Empty content skips parsing and posts what 0.
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject result = new JSONObject(content);
				String status = result.getString("status");
				String tip = result.getString("tip");
				if(TextUtils.equals(status, "T")) {
					JSONObject info = result.getJSONObject("info");
					
					// parseLogs catches its own JSONException, so a malformed "list" or item still
					// leads to 200 here, with whatever items were merged before the error.
					List items = parseLogs(info);
					msg.what = 200;
					msg.obj = items;
				}else {
					msg.what = 500;
					msg.obj = tip;
				}
			}catch(JSONException e) {
				e.printStackTrace();
				msg.what = 500;
				// obj is set to null explicitly, so the handler can tell this case from a server
				// refusal, which carries the tip.
				msg.obj = null;
			}
		}
		
		handler.sendMessage(msg);
	}

	
	/**
	 * 方  法：parseLogs
	 * 说      明：解析日志
	 * @param info
	 */
	public List parseLogs(JSONObject info) {
		// A bad item stops the loop, but items added before it stay in logs. Nothing is rolled
		// back.
		try {
			JSONArray ja = info.getJSONArray("list");
			JSONObject jo = null;
			String addTime = "", id = "", slotTime = "", status = "";
			for(int i = 0; i < ja.length(); i++) {
				jo = ja.getJSONObject(i);
				id = jo.isNull("id") ? "" : jo.getString("id");
				addTime = jo.isNull("add_time") ? "" : jo.getString("add_time");
				slotTime = jo.isNull("slot_time") ? "" : jo.getString("slot_time");
				status = jo.isNull("status") ? "" : jo.getString("status");
				LogItem item = new LogItem(id, addTime, slotTime, status);
				
				// An item equal to a stored one, as LogItem's equals decides, is removed and
				// re-added at the end. The list is not sorted, so its order follows insertion.
				if(logs.contains(item)) {
					logs.remove(item);
				}
				
				logs.add(item);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return logs;
	}

	
	@Override
	public void onFailureMessage(Throwable error, String content) {
		handler.sendEmptyMessage(504);
	}

}
