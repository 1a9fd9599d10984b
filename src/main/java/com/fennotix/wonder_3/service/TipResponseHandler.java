/*
 * Listener that passes the server's tip text to a Handler when the reply status is T. Errors and
 * other statuses send nothing.
 */
package com.fennotix.wonder_3.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.net.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TipResponseHandler implements ResponseListener {
	public static List<JSONObject> messages = new ArrayList<JSONObject>();
	public static List<JSONObject> pendingMessages = new ArrayList<JSONObject>();
	
	private Handler handler;
	private Context context;
	
	public TipResponseHandler(Handler handler, Context ctx) {
		this.handler = handler;
		this.context = ctx;
	}
	
	/**
	 * Queues what and obj on the handler given at construction, which delivers them on that
	 * handler's thread.
	 */
	private void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	@Override
	public void onError() {
	}
	
	@Override
	public void onSuccess(String response) {
		JSONObject res;
		try {
			res = new JSONObject(response);
			String tip = res.getString("tip");
			String status = res.getString("status");
			
			// info is required though unused here: a reply without it throws JSONException, and no
			// message is sent.
			final JSONObject info = res.getJSONObject("info");
			
			if (status.equals("T")) {
				// The tip string travels as msg.obj under this message code.
				sendMessage(11117, tip);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
