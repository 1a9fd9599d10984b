/*
 * Keeps the tab group in step with swipes: page 0 checks the rental tab and page 1 the offers tab,
 * while other pages leave the tabs alone. SchoolRecommendCheckListener does the reverse mapping.
 * The scroll and scroll-state callbacks do nothing.
 */
package com.fennotix.wonder_3.activity.find;

import android.support.v4.view.ViewPager;

import com.fennotix.wonder_3.R;

class SchoolRecommendPageListener implements ViewPager.OnPageChangeListener {
	final SchoolRecommendActivity activity;

	SchoolRecommendPageListener(SchoolRecommendActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		switch (position) {
		default:
			return;
		case 0:
			activity.tabGroup.check(R.id.activity_school_recommend_tab_rental);
			return;
		case 1:
		}
		activity.tabGroup.check(R.id.activity_school_recommend_tab_offers);
	}
}
