/*
 * Supplies ResourceFragment pages to a ViewPager. Each page is taken from a caller-owned fragments
 * list by position, and a new one is built from typeId and the category's child id when that slot
 * is null. Page titles come from the categories list, so that list must line up index by index
 * with fragments. Because getItemPosition returns POSITION_NONE, every page is rebuilt when the
 * caller calls notifyDataSetChanged after updateData.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fennotix.wonder_3.activity.find.add.dao.SubChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List categories;
    private FragmentManager fragmentManager;
    private ArrayList fragments;
    private String typeId;

    public ChannelPagerAdapter(FragmentManager fragmentManager, ArrayList fragments, String typeId, List categories) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.typeId = typeId;
        this.categories = categories;
    }

    /**
     * A fragment created here is not stored back into fragments, so a null slot produces a new
     * fragment on every call.
     */
    public ResourceFragment getFragment(int position) {
        ResourceFragment Fragment = (ResourceFragment) this.fragments.get(position);
        if (Fragment == null) {
            Fragment = ResourceFragment.newInstance(this.typeId, ((SubChannelBean) this.categories.get(position)).getChildId());
            Fragment.getChildFragmentManager();
            Bundle args = new Bundle();
            args.putString("typeId", this.typeId);
            args.putString("mChannelId", ((SubChannelBean) this.categories.get(position)).getChildId());
            Fragment.setArguments(args);
        }
        return Fragment;
    }

    /**
     * Only swaps the two fields; pages show the new values after the caller calls
     * notifyDataSetChanged.
     */
    public void updateData(String typeId, List categories) {
        this.typeId = typeId;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // The page count follows fragments, not categories, and a null list gives 0 pages.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((SubChannelBean) this.categories.get(position)).getChildName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
