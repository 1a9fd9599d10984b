/*
 * Main-thread handler for AddFriendActivity that dispatches on msg.what: 291 shows the search
 * text, 564 swaps in a new result list and redraws the adapter, and 11117 sends an empty TCP
 * message through the TCPReceive instance.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;

import java.util.List;

class AddFriendHandler extends Handler {
    final AddFriendActivity activity;

    AddFriendHandler(AddFriendActivity activity) {
	this.activity = activity;
    }

    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 291:
	    this.activity.infoView.setText("搜索：" + this.activity.inputText);
	    break;
	case 564:
	    // msg.obj must be a List; the adapter receives this same reference, and
	    // AddFriendItemListener indexes it by row position.
	    this.activity.friends = ((List) msg.obj);
	    this.activity.friendAdapter
		    .setItems(this.activity.friends);
	    this.activity.friendAdapter.notifyDataSetChanged();
	    break;
	case 11117:
	    // The payload is empty and the first MsgConfig value is 0; account and token fill the
	    // slots where NewFriendHandler passes friendId and userId.
	    TCPReceive
		    .getInstance(this.activity.activity, null,
			    this.activity.token)
		    .sendMessageAsync(
			    "",
			    new MsgConfig(0, ServerConfigCache
				    .getTypeKey(this.activity.activity),
				    1,
				    21, CommonUtil
					    .getRandomNum((Context) this.activity.activity),
				    1,
				    this.activity.account,
				    this.activity.token, false,
				    false, 0, 1));
	}
    }
}
