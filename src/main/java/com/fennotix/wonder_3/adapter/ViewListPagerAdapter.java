/*
 * Pages a replaceable list of views through a ViewPager using the View-based PagerAdapter
 * callbacks. Each page's object is its own view, and the state-saving and update hooks do nothing.
 */
package com.fennotix.wonder_3.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List views;
    private Activity activity;

    public ViewListPagerAdapter(List views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    /**
     * Swaps the list without notifying the pager, so the caller must call notifyDataSetChanged.
     */
    public void setViews(List views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View collect, int position,
                            Object object) {
        ((ViewPager) collect).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View collect) {}

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null?views.size():0;
    }

    @Override
    public Object instantiateItem(View collect, int position) {
        ((ViewPager) collect).addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View collect, Object obj) {
        return collect == obj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void startUpdate(View collect) {}
}
