package com.fennotix.wonder_3.group;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * 点赞结果
 *
 */
class LikeResultHandler extends Handler {
	final WdGroupFragment parentFragment;

	LikeResultHandler(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 200:
				int cnt = Integer.parseInt(((FeedItem) parentFragment.groups.get(parentFragment.pageCount))
						.getLikeCount());
				cnt++;
				((FeedItem) parentFragment.groups.get(parentFragment.pageCount)).setLikeCount(String
						.valueOf(cnt));
				((FeedItem) parentFragment.groups.get(parentFragment.pageCount)).setLiked("y");
				parentFragment.listAdapter.notifyDataSetChanged(); // 更新数据
				break;
		}

	}
}
