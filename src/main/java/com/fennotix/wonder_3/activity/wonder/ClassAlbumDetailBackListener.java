/*
 * Click handler that closes the album detail activity that owns it when the attached view is
 * clicked.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.View;

class ClassAlbumDetailBackListener implements View.OnClickListener {
	final ClassAlbumDetailActivity activity;

	ClassAlbumDetailBackListener(ClassAlbumDetailActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
