/*
 * Feeds a fixed list of pages to a ViewPager: the page count is the list size, and each position
 * returns its own entry.
 */
package com.fennotix.wonder_3.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 旺豆圈广播页的适配器，每页一个 ModuleGridFragment
 */
class MainPagerAdapter extends FragmentPagerAdapter {
	final WdGroupFragment parentFragment;
	private List pages;

	MainPagerAdapter(WdGroupFragment pageHandler, FragmentManager fm, List pages) {
		super(fm);
		this.parentFragment = pageHandler;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		// The list is untyped, so any entry that is not a Fragment fails here with a
		// ClassCastException.
		return (Fragment) pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
