/*
 * Turns CategoryClient results into EduresActivity's channelList and rebuilds its pager, using the
 * locally saved channels as a fallback.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.activity.find.add.dao.SubChannelDao;

import java.util.List;

class EduresHandler extends Handler {

	final EduresActivity activity;

	EduresHandler(EduresActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// On success, a null or empty server list is replaced by the channels saved for the
		// activity's userId before the pager is rebuilt.
		case 503:
			activity.channelList = (List) msg.obj;
			if (activity.channelList == null || activity.channelList.isEmpty()) {
                activity.channelList = SubChannelDao.getInstance(activity.activity).getChildren(activity.userId);
			}
            activity.tabIndicator.setVisibility(View.VISIBLE);
            activity.refreshPager();
			break;
		// On failure, the server's message is shown as a toast, then the saved channels are tried;
		// showNetError runs only when none are stored.
		case 504:
			Toast.makeText(activity.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			activity.channelList = SubChannelDao.getInstance(activity.activity).getChildren(activity.userId);
			if (activity.channelList != null && !activity.channelList.isEmpty()) {
                activity.tabIndicator.setVisibility(View.VISIBLE);
                activity.refreshPager();
			} else
				activity.showNetError();
		default:
			break;
		}
		
	}
}
