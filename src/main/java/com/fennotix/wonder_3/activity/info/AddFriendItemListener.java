/*
 * Row action that starts a friend request for a tapped search result.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

import com.fennotix.wonder_3.adapter2.ContactActionListener;
import com.fennotix.wonder_3.model.chat.ChatContact;
import com.fennotix.wonder_3.util2.FormatUtils;

class AddFriendItemListener implements ContactActionListener {
	final AddFriendActivity activity;

	AddFriendItemListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes friends, which AddFriendHandler replaces on message 564.
	 */
	public void onAdd(View view, int position) {
		ChatContact contact = (ChatContact) this.activity.friends
				.get(position);
		// The id sent is getName() and the second argument is getAvatar(); they are used exactly
		// as the contact returns them.
		String name = contact.getAvatar();
		String userId = contact.getName();
		// account keeps the zero-padded id from FormatUtils, while sendFriendRequest receives the
		// unpadded one.
		this.activity.account = FormatUtils.padLeftZeros(userId);
		this.activity.sendFriendRequest(userId, name);
	}
}
