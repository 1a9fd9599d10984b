/*
 * Swipe-refresh callback that posts a RefreshDelayRunnable with a 500 ms delay on a Handler bound
 * to the calling thread's looper.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChattingPageActivity activity;

    RefreshListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new RefreshDelayRunnable(this), 500);
    }
}
