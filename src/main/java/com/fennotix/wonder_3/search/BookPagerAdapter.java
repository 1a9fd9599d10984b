/*
 * Supplies the pages of a fragment pager, one per entry of the fragment list, each titled by the
 * channel at the same index. A slot that already holds a fragment is returned as is; a null slot
 * gets a new MarketBaseFragment built from the type id and that channel's id and call name. The
 * fragment and channel lists must line up by index.
 */
package com.fennotix.wonder_3.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fennotix.wonder_3.activity.arbook.fragment.MarketBaseFragment;
import com.fennotix.wonder_3.search2.ChannelInfo;

import java.util.List;

public class BookPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List fragments;
    private List channels;
    private String typeId;

    public BookPagerAdapter(FragmentManager fm, List fragments, List channels, String typeId) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.channels = channels;
        this.typeId = typeId;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        MarketBaseFragment fragment = (MarketBaseFragment) fragments.get(position);
        if (fragment == null) {
            fragment = MarketBaseFragment.getInstance
                    (typeId, ((ChannelInfo) channels.get(position)).getChannelId(), ((ChannelInfo) channels.get(position)).getCallName());
            // The same three values also go into the argument bundle under fixed keys, so they are
            // kept with the fragment's arguments.
            Bundle args = new Bundle();
            args.putString("type_id", typeId);
            args.putString("channel_id", ((ChannelInfo) channels.get(position)).getChannelId());
            args.putString("call_name", ((ChannelInfo) channels.get(position)).getCallName());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((ChannelInfo) channels.get(position)).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
