/*
 * Turns the what codes from RequestThread into listener calls: 0 passes the "json" response to
 * onSuccess, and -1 calls onError.
 */
package com.fennotix.wonder_3.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
	final ImRequestSender requester;

	ResponseHandler(ImRequestSender sender) {
		requester = sender;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			requester.listener.onError();
			requester.handler.removeCallbacks(requester.requestThread);
			break;
		case 0:
			Bundle data = msg.getData();
			String response = data.getString("json");
			requester.listener.onSuccess(response);
			requester.handler.removeCallbacks(requester.requestThread);
			break;
		}
	}

}
