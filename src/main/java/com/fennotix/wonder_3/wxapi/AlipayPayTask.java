/*
 * Runs the Alipay SDK payment for a prepared order string off the main thread, because pay waits
 * until the payment finishes.
 */
package com.fennotix.wonder_3.wxapi;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

// 支付宝远程调用
class AlipayPayTask implements Runnable {
	final WXPayEntryActivity activity;
	private String orderInfo;

	public AlipayPayTask(WXPayEntryActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	
	public void run() {
		PayTask payTask = new PayTask(activity.activity);
		
		// 调用支付接口，获取支付结果
		String result = payTask.pay(orderInfo, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;

		// The handler was created with the activity on the main thread, so AlipayResultHandler
		// reads this what = 1 message there.
		activity.alipayHandler.sendMessage(msg);
	}

}
