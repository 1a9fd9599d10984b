package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class HomeworkHandler extends Handler {

		final HomeworkActivity activity;
		
		HomeworkHandler(HomeworkActivity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			// 关闭等候框
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			// Codes 200 and 505 redraw the list and end the pull-refresh state; 500 and 504 only end it.
			switch (msg.what) {
			case 200:
				activity.homeworkAdapter.notifyDataSetChanged();
				activity.refreshList.onRefreshComplete();
				break;
			case 505:
				activity.homeworkAdapter.notifyDataSetChanged();
				activity.refreshList.onRefreshComplete();
				break;
			case 500:
			case 504:
				// A next page that did not load is asked for again by the next pull-up.
				if (activity.refreshList.isRefreshingFromEnd()) activity.pageNo--;
				activity.refreshList.onRefreshComplete();
				break;
			}
			// The empty view is added once; loadingShown blocks repeats on later empty results.
			if (activity.items.isEmpty() && !activity.loadingShown) {
				CommonUtil.addEmptyView(activity.activity, activity.refreshList);
				activity.loadingShown = true;
			}
		}
	}
