/*
 * Sends a set_alert_status request with an alert id and a user option, and reports the result to
 * the given Handler. setParamsMessage and url give the form fields and the address, and
 * onSucceMessage and onFailureMessage turn the reply or the error into a single Handler message.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AlertStatusRequest extends HttpRestClient implements
		BaseControlInterface {
	private String alertId, userOption;
	private Handler handler;

	public AlertStatusRequest(Context context, final Handler handler, final String alertId,
			final String userOption) {
		super(context);
		this.handler = handler;
		this.alertId = alertId;
		this.userOption = userOption;
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		handler.sendEmptyMessage(504);
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		// A pooled Message; if content is empty it is sent untouched, so what stays 0 and obj
		// null.
		Message msg = Message.obtain();
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				String status = jsonObject.getString("status");
				String tip = jsonObject.getString("tip");
				// Not read afterwards, so a missing info object is allowed.
				JSONObject info = jsonObject.optJSONObject("info");
				// Status "T" posts 200 and any other value posts 500; both carry tip, so the
				// receiver can show the server's text.
				if(TextUtils.equals(status, "T")) {
					msg.what = 200;
					msg.obj = tip;
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply, or one with no status or tip key, ends here with what 500 and
				// obj null.
				msg.what = 500;
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "set_alert_status");
		params.put("alert_id", alertId);
		params.put("user_option", userOption);
		return params;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/teacheralert/getinfo.ashx";
	}
}
