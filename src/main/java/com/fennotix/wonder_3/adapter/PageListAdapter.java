/*
 * Pages a fixed list of prebuilt views through a ViewPager. Each page's object is the view itself,
 * added to the pager on instantiate and removed on destroy.
 */
package com.fennotix.wonder_3.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageListAdapter extends PagerAdapter {
	private List pages;
	
	public PageListAdapter(List pages) {
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(View collect, int position, Object object) {
		((ViewPager) collect).removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup collect, int position) {
		ViewPager vp = (ViewPager) collect;
		View view = (View) pages.get(position);
		vp.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the very view it added to the
		// pager.
		return view == object;
	}
	
}
