/*
 * Receives the order-creation reply and, for code 200 with a non-null payload, passes it to pay();
 * the progress dialog closes for every message.
 */
package com.fennotix.wonder_3.wxapi;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
	final WXPayEntryActivity activity;
	PayResultHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			if (msg.obj != null) {
				activity.pay(msg.obj);
			}
			break;
		}
		activity.dismissDialog();
	}
}
