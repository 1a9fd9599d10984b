/*
 * Finishes ImageSelectActivity on click; unlike DoneSelectClickListener it adds nothing to
 * selectedImages and saves nothing.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

class CloseSelectClickListener implements android.view.View.OnClickListener {

	final ImageSelectActivity activity;

	CloseSelectClickListener(final ImageSelectActivity imageSelectActivity) {
		activity = imageSelectActivity;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
	}
}
