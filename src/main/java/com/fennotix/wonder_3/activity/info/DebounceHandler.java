/*
 * Delivers a delayed single tap on the handler's thread: the message's obj is the tapped View,
 * which goes to onSingleClick.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DebounceHandler extends Handler {
    final DebouncedClickListener listener;
    private final ClickCallback callback;

    DebounceHandler(DebouncedClickListener listener,
	    ClickCallback callback) {
	this.listener = listener;
	this.callback = callback;
    }

    public void handleMessage(Message msg) {
	this.callback.onSingleClick((View) msg.obj);
    }
}
