/*
 * Swipe-to-refresh handler that runs DoorRefreshTask one second later through a Handler on the
 * calling thread's looper.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class DoorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DoorContralActivity activity;

    DoorRefreshListener(DoorContralActivity activity) {
	this.activity = activity;
    }

    public void onRefresh() {
	new Handler().postDelayed(new DoorRefreshTask(this), 1000L);
    }
}
