/*
 * Stops the spinner, then loads the next page while currentPage is below pageCount, otherwise
 * toasts that there are no more messages.
 */
package com.fennotix.wonder_3.activity.info;

import android.widget.Toast;

class DoorRefreshTask implements Runnable {
    final DoorRefreshListener refresher;

    DoorRefreshTask(DoorRefreshListener refresher) {
	this.refresher = refresher;
    }

    public void run() {
	this.refresher.activity.refreshLayout.setRefreshing(false);
	// With currentPage 2 and pageCount 3, page 3 loads; at 3 the toast shows.
	if (this.refresher.activity.currentPage < this.refresher.activity.pageCount) {
	    this.refresher.activity.currentPage += 1;
	    this.refresher.activity.refreshPage();
	    return;
	}
	Toast.makeText(this.refresher.activity, "没有消息了", Toast.LENGTH_LONG)
		.show();
    }
}
