/*
 * Runs after a pull-to-refresh delay. It stops the spinner, then loads one more page while
 * currentPage is below pageCount, or shows a "no more messages" toast otherwise. For example, page
 * 2 of 3 becomes 3 and reloads.
 */
package com.fennotix.wonder_3.activity.info;

import android.widget.Toast;

class RefreshDelayRunnable implements Runnable {
    final RefreshListener listener;

    RefreshDelayRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.swipeRefreshWidget.setRefreshing(false);
        if (listener.activity.currentPage < listener.activity.pageCount) {
            ++listener.activity.currentPage;
            listener.activity.reloadMessages();
        } else {
            Toast.makeText(listener.activity.activity, "没有消息了", Toast.LENGTH_SHORT).show();
        }
    }
}
