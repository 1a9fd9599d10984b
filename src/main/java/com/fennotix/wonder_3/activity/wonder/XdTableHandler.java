/*
 * Applies a load result to the Xd table list. It dismisses the loading dialog, and on code 200 it
 * redraws the list and, when records exist, shows the footer with the data's description. Empty
 * records get an empty view once, guarded by the loading flag.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennotix.wonder_3.util.CommonUtil;

class XdTableHandler extends Handler {

		final Xd_Table_Activity activity;
		
		XdTableHandler(Xd_Table_Activity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			// Dismissed without a null check, so loadingDialog must be set before any message
			// arrives.
			activity.loadingDialog.dismiss();
			switch (msg.what) {
			case 200:
				activity.xdAdapter.notifyDataSetChanged();
				if (!activity.xdData.getRecords().isEmpty()) {
					activity.footerLoading.setVisibility(View.VISIBLE);
					activity.footerText.setText(activity.xdData.getDescription());
				}
				break;
			}
			// Runs for every code, so xdData and its records list must exist even after a failed
			// load.
			if (activity.xdData.getRecords().isEmpty() && !activity.loading) {
				CommonUtil.addEmptyView(activity.activity, activity.listView);
				activity.loading = true;
			}
		}
	}
