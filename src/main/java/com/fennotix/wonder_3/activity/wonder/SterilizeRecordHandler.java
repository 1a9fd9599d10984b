/*
 * Applies a sterilize-record load result. It dismisses any loading dialog and redraws the list on
 * 200 or 505. On any other code it ends the refresh and rolls back a failed page advance. An empty
 * list then gets an empty view once, guarded by the loading flag.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class SterilizeRecordHandler extends Handler {
		
		final SterilizeRecordActivity activity;
		
		SterilizeRecordHandler(SterilizeRecordActivity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			if(activity.loadingDialog != null) activity.loadingDialog.dismiss();
			switch (msg.what) {
			case 200:
				activity.recordAdapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				break;
			case 505:
				activity.recordAdapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				break;
			// Every code except 200 and 505 lands here. E.g. a failed pull-up that raised pageNo
			// from 3 to 4 sets it back to 3.
			default:
				// A next page that did not load is asked for again by the next pull-up.
				if (activity.listView.isRefreshingFromEnd()) activity.pageNo--;
				activity.listView.onRefreshComplete();
				break;
			}
			// loading becomes true so later empty results do not add a second empty view.
			if (activity.items.isEmpty() && !activity.loading) {
				CommonUtil.addEmptyView(activity.activity, activity.listView);
				activity.loading = true;
			}
		}
	}
