package com.fennotix.wonder_3.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * The tabs of the main screen: radio button i of the group shows fragment i in the container
 * and hides the others. Every fragment gets the same arguments; the fragment shown is marked
 * visible to the user (which starts its lazy loading), the one left is marked hidden. The first
 * fragment is shown at the start.
 */
public class FragmentTabHelper implements RadioGroup.OnCheckedChangeListener {
    private final FragmentActivity activity;
    private final List fragments;
    private final int containerId;
    private int currentTab = -1;
    private OnTabCheckedListener listener;

    public FragmentTabHelper(FragmentActivity activity, List fragments, int containerId, RadioGroup group, Bundle args) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        for (Object fragment : fragments) {
            ((Fragment) fragment).setArguments(args);
        }
        group.setOnCheckedChangeListener(this);
        // The first tab once the screen is up, so its fragment has its views when it loads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (currentTab == -1) {
                    showTab(0);
                }
            }
        });
    }

    public void setOnTabChangedListener(OnTabCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount() && i < fragments.size(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (listener != null) {
                    listener.onTabChecked(group, i, checkedId);
                }
                return;
            }
        }
    }

    private void showTab(int index) {
        if (index == currentTab || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = (Fragment) fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
        if (currentTab != -1) {
            ((Fragment) fragments.get(currentTab)).setUserVisibleHint(false);
        }
        currentTab = index;
        ((Fragment) fragments.get(index)).setUserVisibleHint(true);
    }
}
