/*
 * Applies recommendation load results to RecommendActivity: code 200 replaces the item list, 505
 * appends a further page, and 504 shows an error text.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class RecommendHandler extends Handler {

	final RecommendActivity activity;

	RecommendHandler(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.items.clear();
            // The old list is cleared before the field is pointed at the received list.
            activity.items = (List) msg.obj;
            activity.showItems(activity.items);
			break;
		case 504:
            activity.showMessage(msg.obj.toString());
			break;
		case 505:
            List list = (List) msg.obj;
               // An empty or null page means no more data, so the page counter stays and a toast
               // is shown; otherwise the counter rises only once data has arrived, e.g. page 3
               // becomes 4.
               if (list == null || list.isEmpty()) {
                   Toast.makeText(activity.activity, "已经是全部内容了！", Toast.LENGTH_SHORT).show();
               } else {
                  activity.items.addAll(list);
                  activity.page = 1 +  activity.page;
                  activity.showItems(activity.items);
                }
			break;
		default:
			break;
		}
		// Runs for every message code, including unknown ones, so the pull-to-refresh indicator
		// stops after each result.
		activity.listView.onRefreshComplete();
	}

}
