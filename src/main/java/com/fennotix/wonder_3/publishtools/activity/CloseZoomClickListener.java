/*
 * Finishes ImageZoomActivity on click and leaves its image list as it was; deletion goes through
 * ZoomDeleteClickListener instead.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

class CloseZoomClickListener implements android.view.View.OnClickListener {

	final ImageZoomActivity activity;

	CloseZoomClickListener(final ImageZoomActivity imagezoomactivity) {
		activity = imagezoomactivity;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
	}
}
