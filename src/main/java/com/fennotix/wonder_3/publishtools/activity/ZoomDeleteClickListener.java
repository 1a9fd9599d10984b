/*
 * Deletes the shown image in ImageZoomActivity: if it is the last one, all images are cleared and
 * the screen closes; otherwise the current image is removed and the pager rebuilt.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

class ZoomDeleteClickListener implements android.view.View.OnClickListener {

	final ImageZoomActivity activity;

	ZoomDeleteClickListener(final ImageZoomActivity imagezoomactivity) {
		activity = imagezoomactivity;
	}

	@Override
	public void onClick(final View view) {
		if (activity.images.size() == 1) {
			activity.clearImages();
			activity.finish();
		} else {
			activity.removeImage(activity.currentPosition);
			// The pager's views are removed before notifyDataSetChanged adds back the remaining
			// ones.
			activity.viewPager.removeAllViews();
			activity.pagerAdapter.removeViewAt(activity.currentPosition);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
