/*
 * Applies a load result to the album list. Every message ends the pull-refresh state, and codes
 * 200, 504 and 505 redraw the list. An empty list gets an empty view once, guarded by the loading
 * flag, and any loading dialog is dismissed.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class ClassAlbumHandler extends Handler {

		final ClassAlbumActivity activity;
		
		ClassAlbumHandler(ClassAlbumActivity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch so the refresh indicator stops for every code, including
			// unlisted ones.
			activity.listView.onRefreshComplete();
			switch (msg.what) {
			case 200:
				activity.albumAdapter.notifyDataSetChanged();
				break;
			case 504:
				activity.albumAdapter.notifyDataSetChanged();
				break;
			case 505:
				activity.albumAdapter.notifyDataSetChanged();
				break;
			}
			// Setting loading to true keeps later empty results from adding a second empty view.
			if (activity.albumList.isEmpty() && !activity.loading) {
				CommonUtil.addEmptyView(activity.activity, activity.listView);
				activity.loading = true;
			}
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
		}
	}
