/*
 * Parses a response body and requires string values for status and info, then discards both; a
 * body that isn't JSON or lacks either key only prints a stack trace, and onError does nothing.
 */
package com.fennotix.wonder_3.service;

import android.content.Context;

import com.fennotix.wonder_3.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只解析状态与信息字段的返回接收handler
 */
public class SimpleResponseHandler implements ResponseListener {
	private Context context;

	public SimpleResponseHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject hr = new JSONObject(content);
			hr.getString("status");
			hr.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError() {
	}
}
