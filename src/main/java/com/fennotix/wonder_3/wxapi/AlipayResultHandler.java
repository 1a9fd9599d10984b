/*
 * Turns the Alipay result string posted by AlipayPayTask into the next step. Status 9000 passes
 * the stored order number to requestWeixinPay, with type "zhifubao", for server confirmation. 8000
 * shows a still-confirming notice.
 */
package com.fennotix.wonder_3.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennotix.wonder_3.thirdpay.alipay.AlipayResult;

class AlipayResultHandler extends Handler {
	final WXPayEntryActivity activity;

	AlipayResultHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AlipayResult result = new AlipayResult((String) msg.obj);
			result.parseResult();

			String resultStatus = result.getResultStatus();

			if (TextUtils.equals(resultStatus, "9000")) {
				activity.requestWeixinPay(WXPayEntryActivity.orderNo, "zhifubao");
			} else {
				// Any other status falls through to the failure toast, including one that failed
				// to parse to null.
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
