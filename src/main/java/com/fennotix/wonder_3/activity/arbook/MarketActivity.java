/*
 * Shows a tabbed market screen with one page per channel, each page a MarketBaseFragment. onCreate
 * reads the user id and stored channels in initData, wires the pager, tab indicator and buttons in
 * initView, sizes the views, and then initChannel either fetches channels over the network or,
 * when offline, builds pages straight from the stored ones. The network path ends in
 * handler_category, which hides the loading overlay and, on code 200, builds the fragments and
 * refreshes both the pager adapter and the indicator. Fragments report their own loading state
 * through onload, which shows or hides the same overlay.
 */
package com.fennotix.wonder_3.activity.arbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.Myapplication;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.arbook.fragment.MarketBaseFragment;
import com.fennotix.wonder_3.activity.arbook.fragment.MarketBaseFragment.onLoadListener;
import com.fennotix.wonder_3.search.BookPagerAdapter;
import com.fennotix.wonder_3.search2.ChannelInfo;
import com.fennotix.wonder_3.screen.ScreenFitter;
import com.fennotix.wonder_3.bookstore.CategoryLoader;
import com.fennotix.wonder_3.database.arbook.dao.ChannelDao;
import com.fennotix.wonder_3.tracking.TrackedActivity;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.CardPageTransformer;
import com.fennotix.wonder_3.widget.tabpageindic.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends TrackedActivity implements OnPageChangeListener, OnClickListener, onLoadListener
{
    private String tag = MarketActivity.class.getSimpleName();
    private Activity activity;
    private Button btn_market_backward, btn_market_search;
    private ViewPager viewPager;
    private RelativeLayout rl_market_title, rl_loading;
    private ImageView imv_loading;
    private AnimationDrawable animationDrawable;
    /**
     * Holds ChannelInfo entries, first from ChannelDao in initData and then from CategoryLoader;
     * initFragment builds one page per entry.
     */
    private List channels = new ArrayList();
    private List fragments = new ArrayList();
    private String user_id, type_id;
    /**
     * Last settled pager position, updated only when scrolling becomes idle.
     */
    private int vp_page_index;
    TabPageIndicator tabIndicator;
    BookPagerAdapter adapter;
    private ChannelDao channelDao;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((Myapplication) getApplication()).addActivity(this);
        setContentView(R.layout.market);
        // Must run before initView, which hands channels and type_id to the adapter, and before
        // fitScreen, which uses the activity field set here.
        initData();
        initView();
        fitScreen();
        // Runs last because both of its branches use the adapter and indicator created in
        // initView.
        initChannel();
    }

    private void fitScreen()
    {
        ScreenFitter fitter = new ScreenFitter(activity);
        fitter.fitView(rl_market_title, 0, 100, 0, 0, 0, 0);
        fitter.fitView(btn_market_backward, 53, 53, 0, 30, 0, 0);
        fitter.fitView(btn_market_search, 53, 53, 0, 0, 30, 0);
        fitter.fitView(imv_loading, 184, 184, 0, 325, 0, 0);
    }

    private void initData()
    {
        activity = this;
        UserInfoCache cache = new UserInfoCache(activity);
        user_id = cache.getPid(activity);
        channelDao = new ChannelDao(activity, user_id);
        // Fills channels from the local store for this user; when offline, this is the only source
        // of channels.
        channelDao.loadChannels(channels);
        // Fixed at "0" and passed both to the adapter and to every fragment created by
        // initFragment.
        type_id = "0";
    }

    private void initView()
    {
        rl_market_title = (RelativeLayout) findViewById(R.id.rl_market_title);
        btn_market_backward = (Button) findViewById(R.id.btn_market_backward);
        btn_market_search = (Button) findViewById(R.id.btn_market_search);
        btn_market_backward.setOnClickListener(this);
        btn_market_search.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vpg_market);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tpi_market);
        // The fragments list is still empty here; pages appear only after initFragment fills it
        // and notifyDataSetChanged is called.
        adapter = new BookPagerAdapter(getSupportFragmentManager(), fragments, channels, type_id);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new CardPageTransformer());
        tabIndicator.setViewPager(viewPager);
        // Page change events reach this activity through the indicator rather than directly from
        // the pager.
        tabIndicator.setOnPageChangeListener(this);

        btn_market_backward.setOnClickListener(this);
        btn_market_search.setOnClickListener(this);

        rl_loading=(RelativeLayout)findViewById(R.id.rl_loading);
        imv_loading = (ImageView) findViewById(R.id.imv_loading);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) imv_loading.getBackground();
        // Keeps the overlay hidden until a load actually begins.
        stopLoadinig();//开始默认禁止加载
    }

    private void initChannel()
    {
        // When online, the overlay is shown and CategoryLoader reports back through
        // handler_category; when offline, pages are built at once from whatever initData loaded,
        // which may be nothing.
        if(CheckNet.checkNet(activity))
        {
            startLoading();
            CategoryLoader loader = new CategoryLoader(handler_category, channels, channelDao);
            loader.loadCategories(activity);
        }
        else
        {
            initFragment();
            adapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();
        }
    }

    final void initFragment()
    {
        // Appends without clearing, so each call adds a fresh fragment for every channel; each
        // path in this class calls it only once.
        for(int i = 0; i < channels.size(); i++)
        {
            MarketBaseFragment fragment = MarketBaseFragment.getInstance(type_id, ((ChannelInfo) channels.get(i)).getId(), ((ChannelInfo) channels.get(i)).getCallName());
            fragments.add(fragment);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btn_market_backward:
                finish();
                overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                break;
            case R.id.btn_market_search:
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes with the same slide animation as the back button; returning false
        // leaves the event unconsumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if(positionOffset != 0 && positionOffsetPixels != 0)
        {
            if(vp_page_index == 0)
            {
                int page = vp_page_index + 1;
            }
            else if(vp_page_index == position)
            {
                int page = vp_page_index + 1;
            }
        }
    }

    @Override
    public void onPageSelected(int index)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        switch(state)
        {
            // When scrolling stops, vp_page_index catches up with the pager's current item.
            case ViewPager.SCROLL_STATE_IDLE:
                int page = viewPager.getCurrentItem();
                if(vp_page_index != page) vp_page_index = page;
                break;
        }
    }

    @Override
    public void onload(boolean loading)
    {
        // Implements the fragments' load listener: true shows the overlay and starts its
        // animation, false hides it.
        if(loading)
        {
            startLoading();
        }
        else
        {
            stopLoadinig();
        }
    }

    public void startLoading()
    {
        // Checking isRunning makes repeated calls harmless, and the null check still shows the
        // overlay when there is no animation.
        if(animationDrawable != null && !animationDrawable.isRunning())
        {
            animationDrawable.start();
        }
        rl_loading.setVisibility(View.VISIBLE);
    }

    public void stopLoadinig()
    {
        rl_loading.setVisibility(View.INVISIBLE);
        if(animationDrawable != null && animationDrawable.isRunning())
        {
            animationDrawable.stop();
        }
    }

    private Handler handler_category = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // The overlay is hidden for every reply, successful or not; only code 200 builds
            // pages, so any other code leaves the pager without pages.
            stopLoadinig();
            switch (msg.what)
            {
                case 200:
                    initFragment();
                    adapter.notifyDataSetChanged();
                    tabIndicator.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        };
    };

}
