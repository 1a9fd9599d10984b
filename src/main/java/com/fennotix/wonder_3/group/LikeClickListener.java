package com.fennotix.wonder_3.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.adapter3.ItemActionCallback;
import com.fennotix.wonder_3.request.DiggRequest;
import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * 点赞监听器
 *
 */
class LikeClickListener implements ItemActionCallback {
	final WdGroupFragment parentFragment;

	LikeClickListener(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onItemAction(View view, int position) {
		if (!((FeedItem) parentFragment.groups.get(position)).isBusy()) {
			if (TextUtils.equals(((FeedItem) parentFragment.groups.get(position)).getLiked(), "y")) {
				Toast.makeText(parentFragment.getActivity(), "已结点过赞了哦", Toast.LENGTH_SHORT)
						.show();
			} else {
				DiggRequest diggRequest = new DiggRequest(parentFragment.hostActivity,
						parentFragment.netHandler, parentFragment.userId,
						parentFragment.deviceId, ((FeedItem) parentFragment.groups.get(position))
						.getFid());
				diggRequest.setBaseControlInterface(diggRequest);
				diggRequest.postRequestParams();
				parentFragment.pageCount = position;
			}
		}
	}
}
