/*
 * Loads one page of a class's album themes and merges them into a list owned by the caller. For
 * page 1 it also replaces the local cache through ClassPhotoDao. setParamsMessage requests paged
 * results of 8 without child data. onSucceMessage chooses what 200 or 505 from the paging counts,
 * then parseThemes updates and sorts the themes list. On success the message carries no obj, so
 * the results live only in the shared list. Another status posts 500 with the tip, and JSON or
 * transport failures post 504.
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
import com.fennotix.wonder_3.bean.DateRecord;
import com.fennotix.wonder_3.database2.ClassPhotoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说   明：主题列表的请求参数和响应
 */
@SuppressWarnings("all")
public class ThemeListRequest extends HttpRestClient implements BaseControlInterface {
	
	private Handler handler;
	private int pageIndex;
	private String classId;
	private ClassPhotoDao callback;
	/**
	 * Always "huodong", set in the constructor. It is the cache key passed to both ClassPhotoDao
	 * calls, and PhotoListRequest saves photos under the same key.
	 */
	private String category;
	/**
	 * The caller's list. parseThemes merges each page into it and sorts it in place.
	 */
	private List themes;
	

	/**
	 * 方  法：ThemeListRequest
	 * 说      明：构造方法
	 * @param ctx
	 * @param handler
	 * @param pageIndex
	 * @param classId
	 * @param callback
	 * @param themes
	 */
	public ThemeListRequest(Context ctx, Handler handler, int pageIndex, String classId, ClassPhotoDao callback, List themes) {
		super(ctx);
		this.handler = handler;
		this.pageIndex = pageIndex;
		this.classId = classId;
		this.callback = callback;
		this.category = "huodong";
		this.themes = themes;
	}

	
	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/activealbum/getinfo.ashx";
	}

	
	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_theme_list");
		params.put("class_id", classId);
		params.put("is_pageing", "y");
		params.put("page_index", pageIndex + "");
		// The page size 8 must match the 8 in the last-page test in onSucceMessage.
		params.put("page_size", "8");
		params.put("is_get_child", "n");
		return params;
	}

	
	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	
	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject result = new JSONObject(content);
				String status = result.getString("status");
				String tip = result.getString("tip");
				if(TextUtils.equals(status, "T")) {
					JSONObject info = result.getJSONObject("info");
					int totalSize = info.getInt("record_count");
					int requestSize = info.getInt("page_count");
					int currentSize = info.getInt("current_page_size");
					
					// With record_count 20, page_count 3 and current_page_size 4, 24 >= 20 and 4 <
					// 8 give 505. With 8 records on one full page, 8 < 8 fails and 200 is
					// reported.
					if(requestSize * 8 >= totalSize &&
							currentSize < 8) {
						msg.what = 505;
					}else {
						msg.what = 200;
					}
					
					// parseThemes catches its own JSONException, so what stays at the 200 or 505
					// chosen above even when parsing stops partway.
					parseThemes(info);
					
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

	
	/**
	 * 方  法：parseThemes
	 * 说      明：解析图册
	 * @param info
	 */
	public void parseThemes(JSONObject info) {
		// Collects only page-1 items, so the cache holds what the first page returned and not the
		// whole merged list.
		List themeItems = new ArrayList();
		try {
			JSONArray ja  = info.getJSONArray("list");
			String themeId = "", createTime = "", title = "", logoUrl = "", remark = "", childCount = "", week = "";
			JSONObject jo = null;
			for(int i = 0; i < ja.length(); i++) {
				jo = ja.getJSONObject(i);
				themeId = jo.isNull("id") ? "" : jo.getString("id");
				createTime = jo.isNull("create_time") ? "" : jo.getString("create_time");
				title = jo.isNull("title") ? "" : jo.getString("title");
				logoUrl = jo.isNull("logo_url") ? "" : jo.getString("logo_url");
				remark = jo.isNull("remark") ? "" : jo.getString("remark");
				childCount = jo.isNull("child_count") ? "" : jo.getString("child_count");
				week = jo.isNull("week") ? "" : jo.getString("week");
				
				DateRecord item = new DateRecord(themeId, createTime, title, logoUrl, remark, childCount, week);
					
				// An item equal to a stored one, as DateRecord's equals decides, is replaced
				// instead of duplicated. The sort below places it.
				if(this.themes.contains(item)) {
					this.themes.remove(item);
				}
				
				this.themes.add(item);
				
				if(pageIndex == 1) {
					themeItems.add(item);
				}
			}
			
			// 第一页时替换本地缓存的主题
			if(pageIndex == 1) {
				// A JSONException in the loop jumps past this block, so the old cache stays in
				// place and the sort is skipped too.
				callback.deleteClassPhotos(category, classId);
				callback.saveClassPhotos(themeItems, category, classId);
			}
			
			// Sorting happens after the cache write, so the cache keeps the server's order while
			// the shared list is reordered.
			Collections.sort(this.themes, new ThemeComparator());
			
		}catch(JSONException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onFailureMessage(Throwable error, String content) {
		// A transport failure posts 504 with no obj, and themes is left unchanged.
		handler.sendEmptyMessage(504);
	}

}
