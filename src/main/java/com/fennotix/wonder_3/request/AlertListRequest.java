/*
 * Sends one page request and merges the reply into a list owned by the caller. setParamsMessage
 * supplies the form fields, and url gives the endpoint. The reply then reaches onSucceMessage,
 * which picks the message code, or onFailureMessage. On success, parseAlertList adds each reminder
 * to the same list object and re-sorts it. The handler receives that shared list as msg.obj, so it
 * grows from page to page.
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
import com.fennotix.wonder_3.bean.RemindItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of 8 of the user's reminders to teachers (teacheralert get_alert_list) into the
 * caller's list, newest first, and posts 200 or 505 (last page), 500 with the tip, or 504 on failure.
 */
public class AlertListRequest extends HttpRestClient implements
		BaseControlInterface {
	private String userId, userRole;
	private int pageIndex;
	private Handler handler;
	/**
	 * The caller's list, changed in place on every success. It must hold only RemindItem objects,
	 * or the comparator's cast fails.
	 */
	private List list;

	public AlertListRequest(Context context, Handler handler, String userId, String userRole,
			int pageIndex, List list) {
		super(context);
		this.handler = handler;
		this.userId = userId;
		this.userRole = userRole;
		this.pageIndex = pageIndex;
		this.list = list;
	}

	/**
	 * Merges the parsed reminders into the caller's list in place; a reminder already there is
	 * replaced by the new copy.
	 */
	public List parseAlertList(JSONObject jsonObject) {
		// A malformed entry ends the loop. Reminders added before it stay in the list, and the
		// list is still sorted.
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// isNull is true both for a missing key and for JSON null, so either one becomes
				// "".
				String id = obj.isNull("id") ? "" : obj.getString("id");
				String title = obj.isNull("title") ? "" : obj.getString("title");
				String date = obj.isNull("date") ? "" : obj.getString("date");
				String time = obj.isNull("time") ? "" : obj.getString("time");
				String status = obj.isNull("status") ? "" : obj.getString("status");
				String statusText = obj.isNull("status_text") ? "" : obj.getString("status_text");
				RemindItem item = new RemindItem(id, title, date, time, status, statusText);
				// contains and remove rely on RemindItem.equals, and remove drops only the first
				// equal element.
				if (list.contains(item)) {
					list.remove(item);
				}
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Collections.sort(list, new AlertDateComparator());
		return list;
	}

	static class AlertDateComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			// Date and time are joined as strings and compared with b first, so the order is
			// descending by text. That matches time order only when both fields have a fixed
			// width.
			RemindItem a = (RemindItem) arg0, b = (RemindItem) arg1;
			return (b.getDate() + b.getTime()).compareTo(a.getDate() + a.getTime());
		}
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		// Every failure gives the same 504; the error and the body are not passed on.
		handler.sendEmptyMessage(504);
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				// A reply without status or tip throws here and becomes 504, even when status is
				// "T".
				String status = jsonObject.getString("status");
				String tip = jsonObject.getString("tip");
				if (TextUtils.equals(status, "T")) {
					JSONObject info = jsonObject.getJSONObject("info");
					int recordCount = info.getInt("record_count");
					int pageCount = info.getInt("page_count");
					// Any missing or non-numeric count also ends in 504, before any merge.
					int currentPageSize = info.getInt("current_page_size");
					// 505 when this page is short and pageCount * 8 covers every record.
					if (pageCount * 8 >= recordCount && currentPageSize < 8) {
						// With recordCount 19, pageCount 3 and currentPageSize 3: 24 >= 19 and 3 <
						// 8, so 505. With 16 records and a full last page of 8, the size test
						// fails and 200 is sent.
						msg.what = 505;
					} else {
						msg.what = 200;
					}
					// Runs for both 200 and 505, so the last page is merged too.
					msg.obj = parseAlertList(info);
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Here obj stays null, since parseAlertList catches its own errors before obj is
				// set.
				msg.what = 504;
			}
		}
		// With an empty body, what stays 0 and obj stays null.
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_alert_list");
		params.put("user_id", userId);
		params.put("user_role", userRole);
		params.put("page_index", pageIndex + "");
		// Must match the 8 in the 505 test in onSucceMessage.
		params.put("page_size", "8");
		return params;
	}

	@Override
	public String url() {
		// AlertPublishRequest uses the same endpoint; the action field picks the operation.
		return "http://api.example:9700/webapi/wd/teacheralert/getinfo.ashx";
	}
}
