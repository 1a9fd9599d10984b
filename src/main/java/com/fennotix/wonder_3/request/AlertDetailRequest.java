/*
 * Requests one reminder by id through the get_alert_info action and turns the reply into the
 * caller's AlertFinishParent. url and setParamsMessage supply the endpoint and form fields, and
 * the outcome arrives in onSucceMessage or onFailureMessage, each of which forwards a code to the
 * handler. Parsing writes into the passed object and refills its two picture lists in place.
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
import com.fennotix.wonder_3.bean.AlertFinishParent;
import com.fennotix.wonder_3.bean.AlertImage;
import com.fennotix.wonder_3.bean.CompleteImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one reminder and its completion (teacheralert get_alert_info) into the caller's
 * AlertFinishParent, whose picture lists the screen's adapters already hold, and posts 200 with
 * it, 500 with the tip, or 504 on failure.
 */
public class AlertDetailRequest extends HttpRestClient implements
		BaseControlInterface {
	private String alertId;
	private Handler handler;
	private AlertFinishParent detail;

	public AlertDetailRequest(Context context, Handler handler, String alertId, AlertFinishParent detail) {
		super(context);
		this.handler = handler;
		this.alertId = alertId;
		this.detail = detail;
	}

	/**
	 * Maps a missing or JSON-null field to an empty string, so the setters never receive null.
	 */
	private static String opt(JSONObject o, String key) throws JSONException {
		return o.isNull(key) ? "" : o.getString(key);
	}

	/**
	 * Both picture lists are built before detail is touched, so a malformed image entry throws
	 * before any field of detail is overwritten.
	 */
	private AlertFinishParent parseDetail(JSONObject info) throws JSONException {
		List<AlertImage> alertList = new ArrayList<AlertImage>();
		// A null or absent list counts as empty, so a reminder without pictures still parses.
		JSONArray alertImages = info.isNull("alert_img_list") ? new JSONArray() : info.getJSONArray("alert_img_list");
		for (int i = 0; i < alertImages.length(); i++) {
			JSONObject o = alertImages.getJSONObject(i);
			alertList.add(new AlertImage(opt(o, "id"), opt(o, "original_path"), opt(o, "thumb_path")));
		}
		List<CompleteImage> completeList = new ArrayList<CompleteImage>();
		JSONArray completeImages = info.isNull("complate_img_list") ? new JSONArray() : info.getJSONArray("complate_img_list");
		for (int i = 0; i < completeImages.length(); i++) {
			JSONObject o = completeImages.getJSONObject(i);
			completeList.add(new CompleteImage(opt(o, "id"), opt(o, "original_path"), opt(o, "thumb_path")));
		}
		detail.setId(opt(info, "id"));
		detail.setParentId(opt(info, "parent_id"));
		detail.setParentName(opt(info, "parent_name"));
		detail.setParentAvatar(opt(info, "parent_avatar"));
		detail.setAlertTitle(opt(info, "alert_title"));
		detail.setAlertInfo(opt(info, "alert_info"));
		detail.setAlertTime(opt(info, "alert_time"));
		detail.setStatus(opt(info, "status"));
		detail.setCompleteTime(opt(info, "complate_time"));
		detail.setCompleteTeacher(opt(info, "complate_teacher"));
		detail.setCompleteRemark(opt(info, "complate_remark"));
		// Clearing and refilling keeps the same list instances instead of replacing them, so every
		// holder of these lists sees the new pictures.
		detail.getAlertBeans().clear();
		detail.getAlertBeans().addAll(alertList);
		detail.getCompleteBeans().clear();
		detail.getCompleteBeans().addAll(completeList);
		return detail;
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		handler.sendEmptyMessage(504);
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				// status and tip are read with getString, so a reply lacking either one throws and
				// is reported as 504.
				String status = jsonObject.getString("status");
				String tip = jsonObject.getString("tip");
				// info is read only on success, so a refusal reply needs no info object.
				if (TextUtils.equals(status, "T")) {
					JSONObject info = jsonObject.getJSONObject("info");
					msg.obj = parseDetail(info);
					msg.what = 200;
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				// A parse error gets the same 504 code as a network failure, with no obj, so the
				// handler cannot tell the two apart.
				e.printStackTrace();
				msg.what = 504;
				msg.obj = null;
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		// Returns null because this request sends no files.
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_alert_info");
		params.put("alert_id", alertId);
		return params;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/teacheralert/getinfo.ashx";
	}
}
