/*
 * Fetches one page of homework for a class and user role and merges it into a list of date groups
 * owned by the caller. setParamsMessage sends get_zy_info with page_size 8. onSucceMessage reads
 * the paging counts from info and picks 200 or 505, then parseHomeworkList appends GroupItem
 * entries, each with its own HomeworkItem list, and sorts them. The same list object is changed in
 * place and posted as msg.obj.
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
import com.fennotix.wonder_3.bean.GroupItem;
import com.fennotix.wonder_3.bean.HomeworkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkListRequest extends HttpRestClient implements
		BaseControlInterface {
	private String userRole, classId;
	private int pageIndex;
	private Handler handler;
	/**
	 * Owned by the caller and appended to by every parse; the comparator casts every element to
	 * GroupItem.
	 */
	private List list;

	public HomeworkListRequest(Context context, Handler handler,
			int pageIndex, List list, String userRole, String classId) {
		super(context);
		this.handler = handler;
		this.userRole = userRole;
		this.classId = classId;
		this.pageIndex = pageIndex;
		this.list = list;
	}
	
	/**
	 * Walks info.list, and each entry becomes a GroupItem of date_time, week and its HomeworkItem
	 * list; isNull is true for null or absent keys, so those fields become empty strings. A
	 * JSONException ends the walk, but groups added so far stay, and the list is still sorted and
	 * returned.
	 */
	public List parseHomeworkList(JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject subObject = jsonArray.getJSONObject(i);
				String dateTime = ((subObject.isNull("date_time")) ? ("") : (subObject.getString("date_time")));
				String week = ((subObject.isNull("week")) ? ("") : (subObject.getString("week")));
				List li = new ArrayList();
				JSONArray subJsonArray = subObject.getJSONArray("list");
				for(int j = 0; j < subJsonArray.length(); j++) {
					JSONObject obj = subJsonArray.getJSONObject(j);
					String id = ((obj.isNull("id")) ? ("") : (obj.getString("id")));
					String createTime = ((obj.isNull("create_time")) ? ("") : (obj.getString("create_time")));
					String createrId = ((obj.isNull("creater_id")) ? ("") : (obj.getString("creater_id")));
					String createrName = ((obj.isNull("creater_name")) ? ("") : (obj.getString("creater_name")));
					String createrAvatar = ((obj.isNull("creater_avatar")) ? ("") : (obj.getString("creater_avatar")));
					String createrRole = ((obj.isNull("creater_role")) ? ("") : (obj.getString("creater_role")));
					String isReplay = ((obj.isNull("is_replay")) ? ("") : (obj.getString("is_replay")));
					String title = ((obj.isNull("title")) ? ("") : (obj.getString("title")));
					String remark = ((obj.isNull("remark")) ? ("") : (obj.getString("remark")));
					String imgPath = ((obj.isNull("img_path")) ? ("") : (obj.getString("img_path")));
					HomeworkItem item = new HomeworkItem(id, createTime, createrId, createrName, createrAvatar, createrRole, isReplay, title, remark, imgPath);
					// Removing an equal item first, by its equals, keeps one copy and puts the
					// newer one at the end.
					if(li.contains(item)) {
						li.remove(item);
					}
					li.add(item);
				}
				GroupItem groupItem = new GroupItem(dateTime, week, li);
				// The same rule applies to groups, so a group equal to one from an earlier page is
				// replaced rather than kept twice.
				if(list.contains(groupItem)) {
					list.remove(groupItem);
				}
				list.add(groupItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.sort(list, new HomeworkDateComparator());
		return list;
	}
	
	class HomeworkDateComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareByDate((GroupItem) arg0, (GroupItem) arg1);
		}
		
		/**
		 * Reversed string comparison on date_time: for "ab" and "ac", "ac".compareTo("ab") is
		 * positive, so "ac" sorts first; an empty date_time sorts last.
		 */
		public int compareByDate(GroupItem obj1, GroupItem obj2) {
			return obj2.getDateTime().compareTo(obj1.getDateTime());
		}
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		handler.sendEmptyMessage(504);
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				String status = jsonObject.getString("status");
				String tip = jsonObject.getString("tip");
				if(TextUtils.equals(status, "T")) {
					JSONObject info = jsonObject.getJSONObject("info");
					int recordCount = info.getInt("record_count");
					int pageCount = info.getInt("page_count");
					int currentPageIndex = info.getInt("current_page_index");
					int currentPageSize = info.getInt("current_page_size");
					// Last-page test against the page size 8 sent in setParamsMessage. Example:
					// record_count 20, page_count 3, current_page_size 4 gives 24 >= 20 and 4 < 8,
					// so 505; a full page of 8 gives 200.
					if(pageCount * 8 >= recordCount && currentPageSize < 8) {
						msg.what = 505;
					} else {
						msg.what = 200;
					}
					// Parsed after what is set; parse errors are caught inside, so this branch
					// still posts 200 or 505.
					msg.obj = parseHomeworkList(info);
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 504;
			}
		}
		// Also reached with an empty body, and the message then goes out with what 0 and obj null.
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_zy_info");
		params.put("user_role", userRole);
		params.put("class_id", classId);
		params.put("page_index", pageIndex+"");
		params.put("page_size", "8");
		return params;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/notifier/getinfo.ashx";
	}
}
