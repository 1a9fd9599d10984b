/*
 * Attaches a DebouncedClickListener to a view; a null callback leaves the view's existing click
 * listener unchanged.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

public class ClickGuard {

    public static void bindDebouncedClick(View view, ClickCallback callback) {
	if (callback != null) {
	    view.setOnClickListener(new DebouncedClickListener(callback));
	}
    }

}
