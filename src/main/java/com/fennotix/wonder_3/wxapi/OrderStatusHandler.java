/*
 * Handles the server's order-status reply after a WeChat payment. A 200 message carrying a
 * PayResult with code "SUCCESS" shows success, opens BookrackActivity with action "check_has_buy"
 * and finishes the payment screen.
 */
package com.fennotix.wonder_3.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennotix.wonder_3.activity.arbook.BookrackActivity;
import com.fennotix.wonder_3.bean.pay.PayResult;

class OrderStatusHandler extends Handler {
	final WXPayEntryActivity activity;
	
	OrderStatusHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 200:
			if (msg.obj != null) {
				PayResult payResult = (PayResult) msg.obj;
				
				// A non-success code breaks out of the switch, so nothing navigates, but the
				// dialog below still closes.
				if (!TextUtils.equals(payResult.getResultCode(), "SUCCESS")) {
					break;
				}
				
				Toast.makeText(activity.activity, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity.activity, BookrackActivity.class);
				
				intent.setAction("check_has_buy");
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		}
		activity.dismissDialog();
	}
}
