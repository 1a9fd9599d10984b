package com.fennotix.wonder_3.group;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新列表handler
 *
 */
class ListRefreshHandler extends Handler {
	final WdGroupFragment parentFragment;

	ListRefreshHandler(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 200:
				parentFragment.listAdapter.notifyDataSetChanged(); // 更新数据
				break;
			case 504:
				parentFragment.listAdapter.notifyDataSetChanged(); // 更新数据
				break;
			case 505:
				parentFragment.listAdapter.notifyDataSetChanged(); // 更新数据
				break;
		}
		parentFragment.loadingDialog.dismiss();
		parentFragment.listView.onRefreshComplete();
	}
}
