/*
 * Accept action for a pending request row: it takes that entry's user id, stores it zero-padded as
 * friendId, and sends the unpadded id to sendFriendRequest with an empty second argument.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

import com.fennotix.wonder_3.adapter2.RequestActionListener;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.util2.FormatUtils;

class FriendSelectListener implements RequestActionListener {
	final NewFriendActivity activity;

	FriendSelectListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes friendList, which must match the adapter's rows.
	 */
	public void onAccept(View view, int position) {
		String str = String.valueOf(((ChatEntity) this.activity.friendList
				.get(position)).getUserId());
		this.activity.friendId = FormatUtils.padLeftZeros(str);
		this.activity.sendFriendRequest(str, "");
	}
}
