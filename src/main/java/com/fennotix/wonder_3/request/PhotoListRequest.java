/*
 * Fetches the photos of one theme in a class, stores them through the PhotoDao and passes a new
 * list to the handler. setParamsMessage sends class_id and theme_id. On a "T" status,
 * onSucceMessage sets what 200, and parsePhotos builds, saves and returns the list used as obj.
 * Another status posts 500 with the tip. A JSON error before parsing starts posts 504, and a
 * transport failure posts 504.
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
import com.fennotix.wonder_3.bean.PhotoItem;
import com.fennotix.wonder_3.database2.PhotoDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说   明：图片列表的请求数据和响应
 */
@SuppressWarnings("all")
public class PhotoListRequest extends HttpRestClient implements BaseControlInterface {
	
	private Handler handler;
	private String themeId;
	private String classId;
	/**
	 * The PhotoDao that parsePhotos saves the parsed list through.
	 */
	private PhotoDao callback;
	

	/**
	 * 方  法：PhotoListRequest
	 * 说      明：构造方法
	 * @param ctx
	 * @param handler
	 * @param themeId
	 * @param classId
	 * @param callback 
	 */
	public PhotoListRequest(Context ctx, Handler handler, String themeId, String classId, PhotoDao callback) {
		super(ctx);
		this.handler = handler;
		this.themeId = themeId;
		this.classId = classId;
		this.callback = callback;
	}

	
	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/activealbum/getinfo.ashx";
	}

	
	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_theme_photo_list");
		params.put("class_id", classId);
		params.put("theme_id", themeId);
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
					// All four keys must be present and numeric: getInt throws otherwise, and the
					// catch sees what still 0 and posts 504.
					int totalSize = info.getInt("record_count");
					int requestSize = info.getInt("page_count");
					int currentSize = info.getInt("current_page_size");
					int currentIndex = info.getInt("current_page_index");
					
					msg.what = 200;
					
					List photoItems = parsePhotos(info);
					msg.obj = photoItems;
				}else {
					msg.what = 500;
					msg.obj = tip;
				}
			}catch(JSONException e) {
				e.printStackTrace();
				// A failure in parsePhotos keeps 200, so the handler still shows the stored photos.
				if(msg.what == 0) {
					msg.what = 504;
				}
			}
		}
		handler.sendMessage(msg);
	}

	
	/**
	 * 方  法：parsePhotos
	 * 说      明：解析图片列表
	 * @param info
	 */
	public List parsePhotos(JSONObject info) throws JSONException {
		// A new list on each call, so unlike the comment and teacher requests, no caller-owned
		// list is changed here.
		List photos = new ArrayList();
		JSONArray ja  = info.getJSONArray("list");
		String id = "", createTime = "", originalPath = "", thumbPath = "", title = "", remark = "";
		JSONObject jo = null;
		for(int i = 0; i < ja.length(); i++) {
			jo = ja.getJSONObject(i);
			
			id = jo.isNull("id") ? "" : jo.getString("id");
			createTime = jo.isNull("create_time") ? "" : jo.getString("create_time");
			originalPath = jo.isNull("original_path") ? "" : jo.getString("original_path");
			thumbPath = jo.isNull("thumb_path") ? "" : jo.getString("thumb_path");
			title = jo.isNull("title") ? "" : jo.getString("title");
			remark = jo.isNull("remark") ? "" : jo.getString("remark");

			PhotoItem photo = new PhotoItem(id, createTime, originalPath, thumbPath, title, remark);
			
			// Duplicates are only checked within this response: a later photo equal to an earlier
			// one replaces it and moves to the end.
			if(photos.contains(photo)) {
				photos.remove(photo);
			}
			
			photos.add(photo);
		}
		
		// The save runs only after the whole array has parsed. A JSONException in the loop skips
		// it, and the stored photos for this theme keep their earlier content. The category
		// "huodong" is the same one ThemeListRequest uses.
		callback.savePhotos(photos, "huodong", classId, themeId);
		return photos;
	}
	

	
	@Override
	public void onFailureMessage(Throwable error, String content) {
		// A transport failure posts 504 with no obj.
		handler.sendEmptyMessage(504);
	}

}
