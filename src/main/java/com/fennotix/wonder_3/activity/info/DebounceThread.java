/*
 * Timer for one tap: after 350 ms, if ready is still false because no second tap came, it sets
 * ready and posts the view to the listener's handler as a single click.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Message;
import android.view.View;

class DebounceThread extends Thread {
    final DebouncedClickListener listener;
    private final View view;

    DebounceThread(DebouncedClickListener listener,
	    View view) {
	this.listener = listener;
	this.view = view;
    }

    public void run() {
	try {
	    Thread.sleep(350L);
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	if (!this.listener.ready) {
	    this.listener.ready = true;
	    Message msg = this.listener.handler.obtainMessage();
	    msg.obj = this.view;
	    this.listener.handler.sendMessage(msg);
	}
    }
}
