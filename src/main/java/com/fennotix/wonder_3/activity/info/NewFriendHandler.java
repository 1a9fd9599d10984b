/*
 * Main-thread handler for NewFriendActivity: code 0 toasts msg.obj's text, code 1 redraws the
 * adapter from friendList, and code 11117 sends a greeting to friendId through the TCPReceive
 * instance, then calls syncData to rebuild local contact data.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.JsonUtil;

class NewFriendHandler extends Handler {
    final NewFriendActivity activity;

    NewFriendHandler(NewFriendActivity activity) {
	this.activity = activity;
    }

    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:
	    Toast.makeText(this.activity.activity, msg.obj.toString(),
		    Toast.LENGTH_SHORT).show();
	    break;
	case 1:
	    this.activity.adapter.setItems(this.activity.friendList);
	    this.activity.adapter.notifyDataSetChanged();
	    break;
	case 11117:
	    // myPhone takes getName() and myNickname takes getAvatar(); both go into the greeting
	    // body.
	    UserInfoCache userInfoCache = new UserInfoCache(
		    this.activity.activity);
	    this.activity.myPhone = userInfoCache.getName();
	    this.activity.myNickname = UserInfoCache
		    .getAvatar(this.activity.activity);
	    TCPReceive receive = TCPReceive
		    .getInstance(this.activity.activity, null,
			    this.activity.userId);
	    String message = JsonUtil.buildClassJson(
		    "我是" + this.activity.myPhone + ",现在我们是好友了。",
		    "", this.activity.friendId,
		    this.activity.myNickname,
		    this.activity.myPhone).toString();
	    receive.sendMessageAsync(
		    message,
		    new MsgConfig(
			    message.getBytes().length,
			    ServerConfigCache
				    .getTypeKey(this.activity.activity),
			    1,
			    22, CommonUtil
				    .getRandomNum((Context) this.activity.activity),
			    1,
			    this.activity.friendId,
			    this.activity.userId, false,
			    false, 0, 1));
	    // Runs after the send is handed off; syncData clears the local tables and requests them
	    // again.
	    this.activity.syncData();
	}
    }
}
