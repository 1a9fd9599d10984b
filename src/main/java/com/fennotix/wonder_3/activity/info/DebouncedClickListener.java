/*
 * Splits taps into single and double: a first tap clears ready and starts a DebounceThread; a
 * second tap before it fires sets ready back and reports a double click, so the thread skips the
 * single one.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Handler;
import android.view.View;

class DebouncedClickListener implements View.OnClickListener {
    private final ClickCallback callback;
    Handler handler;
    boolean ready;

    DebouncedClickListener(ClickCallback callback) {
	this.callback = callback;
	this.ready = true;
	this.handler = new DebounceHandler(this, callback);
    }

    public void onClick(View view) {
	if (this.ready) {
	    this.ready = false;
	    new DebounceThread(this, view).start();
	    return;
	}
	this.ready = true;
	this.callback.onDoubleClick(view);
    }
}
