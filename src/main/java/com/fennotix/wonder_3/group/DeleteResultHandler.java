package com.fennotix.wonder_3.group;

import android.os.Handler;
import android.os.Message;

/**
 * 删除结果
 *
 */
class DeleteResultHandler extends Handler {
	final WdGroupFragment parentFragment;

	DeleteResultHandler(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 200:
				parentFragment.groups.remove(parentFragment.selectedPage);
				parentFragment.listAdapter.notifyDataSetChanged(); // 更新数据
				break;
		}
	}
}
