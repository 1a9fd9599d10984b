/*
 * Fetches one page of notices for a school, class and user role and merges them into a list owned
 * by the caller. setParamsMessage sends get_tz_info with page_size 8. onSucceMessage reads the
 * paging counts and picks 200 or 505, then parseNoticeList appends NoticeItem entries, each with
 * ImageItems from img_list, and sorts the whole list. The list passed to the constructor is
 * changed in place and posted back as msg.obj.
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
import com.fennotix.wonder_3.bean.ImageItem;
import com.fennotix.wonder_3.bean.NoticeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListRequest extends HttpRestClient implements
		BaseControlInterface {
	private String userRole, schoolId, classId;
	private int pageIndex;
	private Handler handler;
	/**
	 * The caller's list, grown across pages; the comparator casts every element to NoticeItem.
	 */
	private List list;

	public NoticeListRequest(Context context, Handler handler,
			int pageIndex, List list, String userRole, String schoolId, String classId) {
		super(context);
		this.handler = handler;
		this.userRole = userRole;
		this.schoolId = schoolId;
		this.classId = classId;
		this.pageIndex = pageIndex;
		this.list = list;
	}
	
	/**
	 * Null or absent string fields become empty strings, but a missing list array throws. The
	 * catch keeps the entries added so far, and the list is sorted and returned either way.
	 */
	public List parseNoticeList(JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject subObject = jsonArray.getJSONObject(i);
				String id = ((subObject.isNull("id")) ? ("") : (subObject.getString("id")));
				String createTime = ((subObject.isNull("create_time")) ? ("") : (subObject.getString("create_time")));
				String createrId = ((subObject.isNull("creater_id")) ? ("") : (subObject.getString("creater_id")));
				String createrName = ((subObject.isNull("creater_name")) ? ("") : (subObject.getString("creater_name")));
				String createrAvatar = ((subObject.isNull("creater_avatar")) ? ("") : (subObject.getString("creater_avatar")));
				String createrRole = ((subObject.isNull("creater_role")) ? ("") : (subObject.getString("creater_role")));
				String isReplay = ((subObject.isNull("is_replay")) ? ("") : (subObject.getString("is_replay")));
				String title = ((subObject.isNull("title")) ? ("") : (subObject.getString("title")));
				String remark = ((subObject.isNull("remark")) ? ("") : (subObject.getString("remark")));
				List li = new ArrayList();
				// img_list is read with getJSONArray, so a notice without it ends the walk at that
				// notice and is not added.
				JSONArray subJsonArray = subObject.getJSONArray("img_list");
				for(int j = 0; j < subJsonArray.length(); j++) {
					JSONObject obj = subJsonArray.getJSONObject(j);
					String imageId = ((obj.isNull("id")) ? ("") : (obj.getString("id")));
					String originalPath = ((obj.isNull("original_path")) ? ("") : (obj.getString("original_path")));
					String thumbPath = ((obj.isNull("thumb_path")) ? ("") : (obj.getString("thumb_path")));
					ImageItem item = new ImageItem(imageId, originalPath, thumbPath);
					// An image equal to one already gathered is removed first, so the later copy
					// wins and sits at the end.
					if(li.contains(item)) {
						li.remove(item);
					}
					li.add(item);
				}
				NoticeItem notificationItem = new NoticeItem(id, createTime, createrId, createrName, createrAvatar, createrRole, isReplay, title, remark, li);
				// Same rule for notices: an equal NoticeItem from an earlier page is replaced by
				// the new one at the end rather than kept twice.
				if(list.contains(notificationItem)) {
					list.remove(notificationItem);
				}
				list.add(notificationItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.sort(list, new NoticeTimeComparator());
		return list;
	}
	
	class NoticeTimeComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareByCreateTime((NoticeItem) arg0, (NoticeItem) arg1);
		}
		
		public int compareByCreateTime(NoticeItem obj1, NoticeItem obj2) {
			// Descending text order on create_time: for "ab" and "ac", "ac" sorts first; an empty
			// create_time sorts last.
			return obj2.getCreateTime().compareTo(obj1.getCreateTime());
		}
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		// Any transport failure posts 504 with no obj.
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
					// Treats the reply as the last page when the pages cover every record and this
					// page holds fewer than 8. Example: record_count 17, page_count 3,
					// current_page_size 1 gives 24 >= 17 and 1 < 8, so 505.
					if(pageCount * 8 >= recordCount && currentPageSize < 8) {
						msg.what = 505;
					} else {
						msg.what = 200;
					}
					msg.obj = parseNoticeList(info);
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 504;
			}
		}
		// With an empty body, what stays 0 and obj stays null; a JSON error posts 504.
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_tz_info");
		params.put("user_role", userRole);
		params.put("school_id", schoolId);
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
