/*
 * Follows the banner pager: each selected page index is stored in the fragment's bannerPage, then
 * selectDot is called on the fragment. Scroll callbacks are ignored.
 */
package com.fennotix.wonder_3.group;

import android.support.v4.view.ViewPager;

/**
 * 广播翻页，选中对应的圆点
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final WdGroupFragment parentFragment;

	PageChangeListener(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		parentFragment.bannerPage = position;
		parentFragment.selectDot();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
