package com.fennotix.wonder_3.activity.find;

import android.support.v4.view.ViewPager;

/**
 * Keeps the banner counter and the dots in step with the page the user moved to.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final SchoolDetailActivity activity;

	PageChangeListener(SchoolDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.selectedIndex = position;
		activity.updateIndicators(position);
	}
}
