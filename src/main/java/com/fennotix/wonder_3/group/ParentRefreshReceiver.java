package com.fennotix.wonder_3.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * 父页面刷新列表广播接收器
 *
 */
class ParentRefreshReceiver extends BroadcastReceiver {
	final WdGroupFragment parentFragment;

	ParentRefreshReceiver(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionString = intent.getAction();
		if (actionString.equals("refersh_parent_wdgroup_list")) {

			String fid = intent.getStringExtra("fid");
			String rskey = intent.getStringExtra("server_id");
			for (int i = 0; i < parentFragment.groups.size(); i++) {
				if (((FeedItem) parentFragment.groups.get(i)).getFid().equals(fid)) {
					((FeedItem) parentFragment.groups.get(i)).setServerId(rskey);
					((FeedItem) parentFragment.groups.get(i)).setBusy(false);
				}
			}

		} else if (actionString.equals("refersh_parent_wdgroup_list_fail")) {
			String fid = intent.getStringExtra("fid");
			for (int i = parentFragment.groups.size() - 1; i >= 0; i--) {
				if (((FeedItem) parentFragment.groups.get(i)).getFid().equals(fid)) {
					parentFragment.groups.remove(i);
				}
			}
		}
		if (parentFragment.listAdapter != null) {
			parentFragment.listAdapter.notifyDataSetChanged();
		}
	}
}
