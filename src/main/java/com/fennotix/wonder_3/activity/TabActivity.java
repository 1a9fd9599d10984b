/*
 * Hosts the main tabbed screen: four fragments are created, handed to FragmentTabHelper together
 * with the status bar height, and switched through a RadioGroup. onCreate also registers the
 * activity with the application, requests the online list through ImRequestSender with a
 * ChatMessageHandler as listener, and starts DoorControlService. Network state lives in
 * connectivityManager, networkInfo and networkState, the last two written by
 * NetworkChangeReceiver. Back has to be pressed twice within two seconds to exit.
 */
package com.fennotix.wonder_3.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.fennotix.wonder_3.Myapplication;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.tracking.TrackedActivity;
import com.fennotix.wonder_3.group.DiscoverFragment;
import com.fennotix.wonder_3.group.InformationFragment;
import com.fennotix.wonder_3.group.ProfileFragment;
import com.fennotix.wonder_3.group.WdGroupFragment;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.service.ChatMessageHandler;
import com.fennotix.wonder_3.service.DoorControlService;
import com.fennotix.wonder_3.util2.FragmentTabHelper;
import com.fennotix.wonder_3.util2.SystemBarTint;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Tab界面
 */
public class TabActivity extends TrackedActivity {

    /**
     * Filled in order by initFragments before FragmentTabHelper receives it; declared with the raw
     * List type.
     */
    public List fragments = new ArrayList();
    private RadioGroup tabGroup;
    /**
     * Stays 0 below KitKat; otherwise initStatusBar sets it, and it reaches the tabs as the
     * "height" argument.
     */
    public int statusBarHeight = 0;
    CacheGet cache = new CacheGet();
    /**
     * Starts at 0, so the first back press always counts as the first of a pair.
     */
    private long lastBackPressTime;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * Starts at 1; NetworkChangeReceiver sets it to 1 when connected and to 0 otherwise.
     */
    int networkState = 1;
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * 设置状态栏透明
     * 
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Example: flags 0 with on true become FLAG_TRANSLUCENT_STATUS; with on false that
            // single bit is cleared and the other flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void startDoorService() {
        // 开启开门服务
        Intent intent = new Intent(this, DoorControlService.class);
        startService(intent);
    }

    private void initStatusBar() {
        // 透明状态栏
        SystemBarTint tint = new SystemBarTint(this);
        tint.setTintVisible(true);
        tint.setTintResource(R.color.wzColorCommon);
        // 沉浸式通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            statusBarHeight = tint.getConfig().getStatusBarHeight();
        }
    }

    private Bundle buildTabArgs() {
        Bundle args = new Bundle();
        args.putInt("height", statusBarHeight);
        return args;
    }

    private void initFragments() {
        fragments.add(new WdGroupFragment());
        fragments.add(new InformationFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new ProfileFragment());// 我的资料
    }

    private void initTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.ht_tab_group);
        FragmentTabHelper mFragmentTabHelper =
                new FragmentTabHelper(this, fragments, R.id.ht_fmt_container, tabGroup,
                        buildTabArgs());
        mFragmentTabHelper.setOnTabChangedListener(new TabCheckListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_page_home);
        ((Myapplication) getApplication()).addActivity(this);
        // initFragments must run before initTabs, which passes the list on, and so must
        // initStatusBar, because buildTabArgs reads statusBarHeight.
        initFragments();// Fragment初始化
        initStatusBar();
        initTabs();
        requestAppInit();
        startDoorService();
    }

    /**
     * 请求在线列表
     */
    public void requestAppInit() {
        ImRequestSender mSender = new ImRequestSender(TabActivity.this);
        ChatMessageHandler mMessageHandler = new ChatMessageHandler(TabActivity.this);
        mSender.setListener(mMessageHandler);
        mSender.requestOnlineList();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at time t shows the toast and stores t; a press at t+1500
            // exits, while one at t+2500 shows the toast again and stores the new time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 连续两次点击退出
                Toast.makeText(TabActivity.this, "\u8bf7\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u9000\u51fa", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
                ((Myapplication) this.getApplication()).finishAllAndStopReceiver();
            }
            // Both branches return false without passing the back-down event to super, so the
            // default back handling does not run on its own; other keys and the up event fall
            // through to super.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
