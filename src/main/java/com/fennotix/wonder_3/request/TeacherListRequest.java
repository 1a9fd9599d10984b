/*
 * Loads a class's teachers into a list owned by the caller and passes that list to the handler.
 * setParamsMessage sends class_id with action get_my_class_teacher. On a "T" status,
 * onSucceMessage posts 200 with the list returned by parseTeachers. Another status posts 500 with
 * the tip, an envelope JSON error posts 500 with no obj, and a transport failure posts 504.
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
import com.fennotix.wonder_3.bean.ListItem;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说   明：对于我们班老师这条消息的请求参数和响应结果
 */
public class TeacherListRequest extends HttpRestClient implements BaseControlInterface {
	
	private Handler handler;
	/**
	 * The caller's list. parseTeachers merges into it and sorts it in place, and the same instance
	 * is sent as msg.obj.
	 */
	private List teachers;
	private String classId;
	

	/**
	 * 方  法：TeacherListRequest
	 * 说      明：构造方法
	 * @param ctx
	 * @param handler
	 * @param teachers
	 * @param classId
	 */
	public TeacherListRequest(Context ctx, Handler handler, List teachers, String classId) {
		super(ctx);
		this.handler = handler;
		this.teachers = teachers;
		this.classId = classId;
	}

	
	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/teacheralert/getinfo.ashx";
	}

	
	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_my_class_teacher");
		params.put("class_id", classId);
		return params;
	}

	
	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	
	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		// Empty content posts what 0 with no obj.
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject result = new JSONObject(content);
				String status = result.getString("status");
				String tip = result.getString("tip");
				if(TextUtils.equals(status, "T")) {
					JSONObject info = result.getJSONObject("info");
					msg.what = 200;
					// parseTeachers handles its own JSONException, so a bad "list" still posts 200
					// with the partly merged list.
					List list = parseTeachers(info);
					msg.obj = list;
				}else {
					msg.what = 500;
					msg.obj = tip;
				}
			}catch(JSONException e) {
				e.printStackTrace();
				msg.what = 500;
			}
		}
		handler.sendMessage(msg);
	}

	
	/**
	 * 方  法：parseTeachers
	 * 说      明：解析班级老师列表
	 * @param info
	 */
	private List parseTeachers(JSONObject info) {
		// A malformed item stops the loop, but earlier items stay in teachers, and the sort below
		// still runs.
		try {
			JSONArray ja = info.getJSONArray("list");
			String id = "", name = "", avatar = "";
			JSONObject jo = null;
			ListItem item = null;
			for(int i = 0; i < ja.length(); i++) {
				jo = ja.getJSONObject(i);
				id = jo.isNull("id") ? "" : jo.getString("id");
				name = jo.isNull("name") ? "" : jo.getString("name");
				avatar = jo.isNull("avatar") ? "" : jo.getString("avatar");
				item = new ListItem(id, name, avatar);
				
				// A teacher equal to a stored item, as ListItem's equals decides, replaces it. The
				// sort afterwards sets the final position.
				if(teachers.contains(item)) {
					teachers.remove(item);
				}
				
				teachers.add(item);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		
		// Sorts the entire shared list, including items from earlier calls, by descending id.
		Collections.sort(teachers, new TeacherComparator());
		
		return teachers;
	}

	
	@Override
	public void onFailureMessage(Throwable error, String content) {
		handler.sendEmptyMessage(504);
	}

}
