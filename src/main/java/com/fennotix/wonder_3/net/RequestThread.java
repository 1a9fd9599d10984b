/*
 * Performs one ImRequestSender form post off the main thread and hands the result to the sender's
 * handler.
 */
package com.fennotix.wonder_3.net;

import android.os.Bundle;
import android.os.Message;

import java.io.InputStream;
import java.util.Map;

class RequestThread extends Thread {
	final ImRequestSender requester;
	private Map params;
	private String url;
	
	public RequestThread(ImRequestSender sender,Map params,String url) {
		this.requester = sender;
		this.params = params;
		this.url = url;
	}
	
	@Override
	public void run() {
		try {
			// postForm returns null for any status other than 200; that case and any exception
			// both report -1.
			InputStream is = HttpPostClient.postForm(url, params, "UTF-8");
			if (is != null) {
				String response = HttpPostClient.readString(is);
				Message msg = new Message();
				msg.what = 0;
				// getData creates the Bundle on first use, so the response travels under the key
				// "json".
				Bundle data = msg.getData();
				data.putString("json", response);
				requester.handler.sendMessage(msg);
			} else {
				requester.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			requester.handler.sendEmptyMessage(-1);
		}
	}

}
