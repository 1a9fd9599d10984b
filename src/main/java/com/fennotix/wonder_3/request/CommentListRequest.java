/*
 * Fetches one page of a message's comments and merges them into a list owned by the caller.
 * setParamsMessage builds the form with action, msg_id, page_index and a fixed page size of 8. On
 * a "T" status, onSucceMessage chooses what 200 or 505 from the paging counts, and parseComments
 * updates and sorts the shared list, which becomes msg.obj. A different status posts 500 with the
 * tip, a JSON error in the envelope or in the counts posts 504, and a transport failure posts 504
 * with no obj.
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
import com.fennotix.wonder_3.bean.CommentBean;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说   明：评论列表的请求参数和响应结果
 */
public class CommentListRequest extends HttpRestClient implements BaseControlInterface {
	
	/**
	 * The caller's list. parseComments edits it in place and returns it, so msg.obj is this same
	 * instance and not a copy.
	 */
	private List comments  = null;
	private Handler handler;
	private String msgId = "";
	private int pageIndex = 1;

	/**
	 * 方  法：CommentListRequest
	 * 说      明：构造方法
	 * @param ctx 
	 * @param comments 
	 * @param handler
	 * @param msgId
	 * @param pageIndex
	 */
	public CommentListRequest(Context ctx, List comments, Handler handler, String msgId, int pageIndex) {
		super(ctx);
		this.comments = comments;
		this.handler = handler;
		this.msgId = msgId;
		this.pageIndex = pageIndex;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/dynamicmsg/getinfo.ashx";
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_comment_list");
		params.put("msg_id", msgId);
		params.put("page_index", pageIndex + "");
		// The size 8 must match the 8 used in the last-page test in onSucceMessage, or 505 is
		// reported on the wrong page.
		params.put("page_size", "8");
		return params;
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		// Empty content skips parsing, so the handler gets a message with what 0 and no obj.
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject result = new JSONObject(content);
				// getString throws when "status" or "tip" is missing, so a reply without a tip
				// lands in the catch and posts 504 even if the status is "T".
				String status = result.getString("status");
				String tip = result.getString("tip");
				if(TextUtils.equals(status, "T")) {
					JSONObject info = result.getJSONObject("info");
					int totalSize = info.getInt("record_count");
					int requestSize = info.getInt("page_count");
					int currentIndex = info.getInt("current_page_index");
					int currentSize = info.getInt("current_page_size");
					
					// 505 marks a short final page. With record_count 20, page_count 3 and
					// current_page_size 4, 24 >= 20 and 4 < 8 give 505. A full final page, such as
					// 16 records on 2 pages with current_page_size 8, fails 8 < 8 and reports 200.
					if(requestSize * 8 >= totalSize &&
							currentSize < 8) {
						msg.what = 505;
					}else {
						msg.what = 200;
					}
					
					List parseComments = parseComments(info);
					msg.obj = parseComments;
				}else {
					msg.what = 500;
					msg.obj = tip;
				}
			}catch(JSONException e) {
				e.printStackTrace();
				// A failure in parseComments keeps 200/505: the list may already be changed in place,
				// and only those codes make the handler redraw it and end the refresh.
				if(msg.what == 0) {
					msg.what = 504;
				}
			}
		}
		handler.sendMessage(msg);
	}

	/**
	 * 方  法：parseComments
	 * 说      明：从请求返回数据中解析出评论列表
	 * @param info
	 * @return
	 */
	public List parseComments(JSONObject info) throws JSONException {
		JSONArray ja = info.getJSONArray("list");
		JSONObject jo = null;
		// Each field is reassigned on every pass, and JSON null becomes "", so no value carries
		// over from the previous item.
		String id = "", createTime = "", userId = "", userName = "", userAvatar = "", content = "";
		for(int i = 0; i < ja.length(); i++) {
			jo = ja.getJSONObject(i);
			id = jo.isNull("id") ? "" : jo.getString("id");
			createTime = jo.isNull("create_time") ? "" : jo.getString("create_time");
			userId = jo.isNull("user_id") ? "" : jo.getString("user_id");
			userName = jo.isNull("user_name") ? "" : jo.getString("user_name");
			userAvatar = jo.isNull("user_avatar") ? "" : jo.getString("user_avatar");
			content = jo.isNull("comment") ? "" : jo.getString("comment");
			CommentBean comment = new CommentBean(id, createTime, userId, userName, userAvatar, content);
			
			// Removing and then adding relies on CommentBean's equals: a fetched comment that
			// equals a stored one replaces it instead of being listed twice.
			if(comments.contains(comment)) {
				comments.remove(comment);
			}
			
			comments.add(comment);
		}
		
		// Sorts the whole shared list, including items from earlier pages, so the newly merged
		// items take their ordered places.
		Collections.sort(comments, new CommentComparator());
		
		return comments;
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		// A transport failure carries no obj, so the handler can't read a tip for this case.
		handler.sendEmptyMessage(504);
	}

}
