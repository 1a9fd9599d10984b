/*
 * Shows the outcome of binding a door card after a scan. Codes 200 and 500 close the fragment's
 * loading dialog and toast the hint sent in msg.obj. Code 504 closes it and toasts a fixed failure
 * text. Any other code does nothing.
 */
package com.fennotix.wonder_3.group;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 扫码绑定门禁卡的结果
 */
class BindCardHandler extends Handler {

	final DiscoverFragment fragment;

	BindCardHandler(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String hint = (String) msg.obj;
		switch (msg.what) {
			//绑定成功
			case 200:
			//绑定失败
			case 500:
				fragment.loadingDialog.dismiss();
				Toast.makeText(fragment.getActivity(), hint, Toast.LENGTH_SHORT).show();
				break;
			//请求失败
			case 504:
				fragment.loadingDialog.dismiss();
				Toast.makeText(fragment.getActivity(), "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
