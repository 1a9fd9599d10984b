/*
 * Builds a multipart upload of one new reminder and turns the reply into a handler message.
 * setParamsMessage returns null, so every field travels in setMultipartEntityMessage. That method
 * adds the text fields and then opens a FileInputStream for each PhotoItem path. onSucceMessage
 * starts from 504 and replaces it only when the reply parses.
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
import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a new reminder to a teacher with its photos (teacheralert create_alert, multipart; the
 * photos go as "img" parts named img0.jpg, img1.png...). Posts 200 or 500 with the tip, or 504 on
 * failure.
 */
public class AlertPublishRequest extends HttpRestClient implements
		BaseControlInterface {
	private Handler handler;
	/**
	 * imagePaths is sent unchanged as a single img_paths field.
	 */
	private String userId, childName, classId, alertTime, subject, content, teacherId, imagePaths;
	/**
	 * Must hold PhotoItem objects; each one is cast when the entity is built.
	 */
	private List images;

	public AlertPublishRequest(Context context, Handler handler, String userId, String childName, String classId,
			String alertTime, String subject, String content, String teacherId, String imagePaths, List images) {
		super(context);
		this.handler = handler;
		this.userId = userId;
		this.childName = childName;
		this.classId = classId;
		this.alertTime = alertTime;
		this.subject = subject;
		this.content = content;
		this.teacherId = teacherId;
		this.imagePaths = imagePaths;
		this.images = images;
	}

	/**
	 * Keeps the dot and uses the last one, so "a.b.png" gives ".png" and "photo" gives "".
	 */
	private static String extensionOf(String fileName) {
		return fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
	}

	@Override
	public void onFailureMessage(Throwable error, String response) {
		handler.sendEmptyMessage(504);
	}

	@Override
	public void onSucceMessage(int statusCode, String response) {
		Message msg = Message.obtain();
		// Stays 504 for an empty body or a reply missing status or tip.
		msg.what = 504;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String status = jsonObject.getString("status");
				String tip = jsonObject.getString("tip");
				JSONObject info = jsonObject.optJSONObject("info");
				// The tip travels in obj for both 200 and 500.
				msg.what = TextUtils.equals(status, "T") ? 200 : 500;
				msg.obj = tip;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public RequestParams setParamsMessage() {
		return null;
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		SimpleMultipartEntity entity = new SimpleMultipartEntity();
		entity.addPart("action", "create_alert");
		entity.addPart("user_id", userId);
		entity.addPart("child_name", childName);
		entity.addPart("class_id", classId);
		entity.addPart("alert_time", alertTime);
		entity.addPart("alert_title", subject);
		entity.addPart("alert_info", content);
		entity.addPart("teacher_id", teacherId);
		entity.addPart("img_paths", imagePaths);
		// i counts every photo, skipped ones included. If the second file is missing, the parts
		// are named img0 and img2.
		for (int i = 0; i < images.size(); i++) {
			String path = ((PhotoItem) images.get(i)).originalPath;
			try {
				// Only the last path segment's extension is used, keeping its case: "/x/y/a.JPG"
				// as the first photo gives "img0.JPG".
				String fileName = "img" + i + extensionOf(new File(path).getName());
				entity.addPart("img", fileName, new FileInputStream(path), false);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/teacheralert/getinfo.ashx";
	}
}
