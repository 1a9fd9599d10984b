/*
 * Handles result messages for BaoBaoXInXiActivity. Every handled code closes the loading dialog
 * first. Code 200 stores the String[] in items and passes it to shareImage with targetView. Code
 * 500 stores the error text in babyName, and 504 only closes the dialog.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;

class BaoBaoInfoHandler extends Handler {
	
	final BaoBaoXInXiActivity activity;
	
	BaoBaoInfoHandler(BaoBaoXInXiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.loadingDialog.dismiss();
			activity.items = (String[]) msg.obj;
			activity.shareImage(activity.targetView, activity.items);			
			break;
		case 500:
			activity.loadingDialog.dismiss();
			String err = (String) msg.obj;
			activity.babyName = err;
			break;
		case 504:
			activity.loadingDialog.dismiss();		
			break;
		default:
			break;
		}
	}
	
}
