package com.fennotix.wonder_3.publishtools.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps ImageZoomActivity's currentPosition on the page shown, which the delete button removes.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageZoomActivity activity;

	PageChangeListener(ImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
