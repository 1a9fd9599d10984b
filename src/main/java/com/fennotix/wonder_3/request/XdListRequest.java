/*
 * Requests a page of records for a school and class with get_xd_list, sending page_index and
 * page_size as given. Each id and xd_date pair is merged into a list owned by the caller as a
 * TableItem. onSucceMessage picks 200 or 505 from the paging counts before parseXdList runs, and
 * the sorted list goes back as msg.obj.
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
import com.fennotix.wonder_3.bean.TableItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XdListRequest extends HttpRestClient implements
		BaseControlInterface {
	private String schoolId, classId, pageIndex, pageSize;
	private Handler handler;
	/**
	 * The caller's list, appended to in place; the comparator casts every element to TableItem.
	 */
	private List list;

	public XdListRequest(Context context, Handler handler, List list, String schoolId,
			String classId, String pageIndex,
			 String pageSize) {
		super(context);
		this.handler = handler;
		this.list = list;
		this.schoolId = schoolId;
		this.classId = classId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	private List parseXdList(JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject subObject = jsonArray.getJSONObject(i);
				// getString without an isNull default means an absent id or xd_date throws and
				// ends the loop; entries added before it stay.
				String id = subObject.getString("id");
				String xdDate = subObject.getString("xd_date");
				TableItem item = new TableItem(id, xdDate);
				// An equal TableItem already in the list is removed, so the new one is kept once,
				// at the end.
				if(list.contains(item)) {
					list.remove(item);
				}
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.sort(list, new XdDateComparator());
		return list;
	}
	
	class XdDateComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareByDate((TableItem) arg0, (TableItem) arg1);
		}
		
		public int compareByDate(TableItem obj1, TableItem obj2) {
			 // Descending text order on xd_date: for "ab" and "ac", "ac" comes first.
			 return obj2.getXdDate().compareTo(obj1.getXdDate());
		}
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		// Transport failure posts 504 with no obj.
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
					// Last-page test with a fixed 8: record_count 10, page_count 2,
					// current_page_size 2 gives 16 >= 10 and 2 < 8, so 505; a full page of 8 gives
					// 200.
					if(pageCount * 8 >= recordCount && currentPageSize < 8) {
						msg.what = 505;
					} else {
						msg.what = 200;
					}
					msg.obj = parseXdList(info);
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 504;
			}
		}
		// An empty body sends what 0 with obj null.
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_xd_list");
		params.put("school_id", schoolId);
		params.put("class_id", classId);
		params.put("is_pageing", "y");
		params.put("page_index", pageIndex);
		params.put("page_size", pageSize);
		return params;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/schoolxiaodu/getinfo.ashx";
	}
}
