/*
 * Serves ViewPager pages from a list of fragments: the page count is the list size and each
 * position returns the element at that index cast to Fragment, so every element must be a
 * Fragment.
 */
package com.fennotix.wonder_3.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	private List fragments;
	private FragmentManager fragmentManager;

	public FragmentListPagerAdapter(FragmentManager fragmentManager, List fragments) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) this.fragments.get(position);
	}

}
