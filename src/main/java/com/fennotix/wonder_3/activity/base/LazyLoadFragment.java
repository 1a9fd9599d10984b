/*
 * Turns user visibility hints into onVisible and onInvisible calls and records the current state
 * in visible. By default, becoming visible calls loadData. Starts of other activities get the base
 * activities' slide pair through the host activity.
 */
package com.fennotix.wonder_3.activity.base;

import android.content.Intent;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.tracking.TrackedFragment;

public abstract class LazyLoadFragment extends TrackedFragment {
    protected boolean visible;
    protected CachePut cachePut = new CachePut();
    protected CacheGet cacheGet = new CacheGet();
    protected void onVisible(){
        loadData();
    }
    protected abstract void loadData();
    protected void onInvisible(){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // visible is set before the callback, so overrides can read it. Each true hint runs
            // loadData again, not only the first one.
            visible = true;
            onVisible();
        }else{
            visible = false;
            onInvisible();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity must return the attached host here for the transition to be set.
        getActivity().overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

}
