/*
 * Handles the reply to AddBaoBaoActivity's option-list request by status code in msg.what. Code
 * 200 carries a String[] that is shown in a picker anchored at relationAnchorView. Code 500
 * carries error text to toast, and 504 shows a fixed server-failure toast.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AddBaoBaoOptionsHandler extends Handler {

	final AddBaoBaoActivity activity;

	AddBaoBaoOptionsHandler(AddBaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String[] optionItemsData = (String[]) msg.obj;			
			activity.showOptionPicker(activity.relationAnchorView, optionItemsData);
			// The loading dialog is closed only for codes 200, 500 and 504, so any other code
			// leaves it open.
			activity.loadingDialog.dismiss();
			break;
		case 500:
			Toast.makeText(activity.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;
		case 504:
			Toast.makeText(activity.context, "服务器请求失败,请稍后再试",
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
