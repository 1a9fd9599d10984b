package com.fennotix.wonder_3.activity.info;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Bound to the thread that built the listener, so onSingleClick runs there. obj must be the tapped
 * View.
 */
class DebounceHandler extends Handler {
    final DebouncedClickListener listener;
    private final ClickCallback callback;

    DebounceHandler(DebouncedClickListener paramDebouncedClickListener,
	    ClickCallback paramClickCallback) {
	this.listener = paramDebouncedClickListener;
	this.callback = paramClickCallback;
    }

    public void handleMessage(Message paramMessage) {
	this.callback.onSingleClick((View) paramMessage.obj);
    }
}
