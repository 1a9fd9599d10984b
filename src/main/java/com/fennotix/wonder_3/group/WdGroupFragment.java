/*
 * Shows a group feed: a header with a title and back button, and a pull-to-refresh list whose
 * header holds paged module shortcuts with page dots and the child's name, class and school.
 * onAttach reads the user and school ids, opens the local stores and registers a broadcast
 * receiver. onCreateView builds the views, fills groups from GroupDao and then asks the network
 * for page 1. onResume reloads when the school id has changed, merges pending uploads while the
 * upload service runs and rebinds the TCP receiver. The one groups list is shared by the adapter,
 * the dao and the network client.
 */
package com.fennotix.wonder_3.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.LazyLoadFragment;
import com.fennotix.wonder_3.activity.info.ClickGuard;
import com.fennotix.wonder_3.activity.wonder.ModuleGridFragment;
import com.fennotix.wonder_3.adapter3.FeedAdapter;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.database2.GroupDao;
import com.fennotix.wonder_3.net.MessageDispatcher;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.network.InfoListClient;
import com.fennotix.wonder_3.publishtools.activity.UpLoadService;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.upload.db.UploadDao;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.MyViewPager;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WdGroupFragment extends LazyLoadFragment {
    public static int instanceCount = 0;
    MainPagerAdapter bannerAdapter;
    Activity hostActivity;
    FeedAdapter listAdapter;
    /**
     * 父级视图
     */
    private RelativeLayout headerLayout;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * Header action button, hidden in initViews.
     */
    private Button actionButton;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 根视图
     */
    private RelativeLayout rootLayout;
    /**
     * 图册，广播，消息列表
     */
    PullToRefreshListView listView;
    /**
     * 头视图
     */
    private View headerView;
    /**
     * 广播容器
     */
    private LinearLayout bannerContainer;
    /**
     * 广播图
     */
    private ImageView bannerImage;
    /**
     * 用户名，班级
     */
    private TextView infoView;
    /**
     * 广播内容
     */
    private MyViewPager bannerPager;
    /**
     * 广播点容器
     */
    private LinearLayout dotContainer;
    /**
     * 广播点
     */
    private LinearLayout dotLayout;
    /**
     * 内容切换容器
     */
    private LinearLayout contentLayout;
    /**
     * 空布局
     */
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    /**
     * 区域占比计算
     */
    private ScreenAdapter viewScaler;
    /**
     * 用户标识
     */
    String userId;
    /**
     * Filled from the user cache's role value in initData.
     */
    String deviceId;
    /**
     * School id of the logged-in child; it scopes both local and remote loading and is read again
     * on each resume.
     */
    String accountName;
    /**
     * 上次账号
     */
    private String lastAccount;
    /**
     * 微读类型
     */
    String groupKey;

    /**
     * Log tag, taken from the runtime simple class name.
     */
    private String tag = getClass().getSimpleName();
    /**
     * 下拉刷新数量
     */
    int refreshCount = 0;
    /**
     * 上拉加载数量
     */
    int loadCount = 0;
    /**
     * 广播
     */
    List bannerPages = new ArrayList();
    /**
     * 图标内容
     */
    private List items = new ArrayList();
    /**
     * 消息圈
     */
    List groups = new ArrayList();
    /**
     * 最新点击view
     */
    private int lastPosition = -1;
    /**
     * 消息圈页码
     */
    int pageNumber = 1;
    /**
     * 当前页
     */
    int selectedPage;
    /**
     * 广播当前页
     */
    int bannerPage;
    /**
     * 列表第一个可见位置
     */
    int firstVisible;
    /**
     * 广播页数
     */
    int pageTotal;
    /**
     * 总页数
     */
    int pageCount;
    /**
     * 消息圈数据库
     */
    private GroupDao groupService;
    /**
     * 上传消息圈
     */
    private UploadDao uploadDatabase;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Registered on the host activity from initData and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new ParentRefreshReceiver(this);
    /**
     * 消息处理
     */
    private Handler messageHandler = new ListRefreshHandler(this);
    /**
     * 加载提示框
     */
    LoadingDialog loadingDialog;
    Handler netHandler = new LikeResultHandler(this);

    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new DeleteResultHandler(this);

    /**
     * 加载信息列表
     */
    final void loadGroups(int pageIndex, boolean pullDown) {
        // Without a network this shows a toast and posts what 504 to messageHandler, the same
        // handler the client reports to, so the list side still receives an outcome.
        if (CheckNet.checkNet(getActivity())) {
            // The client gets the shared groups list and the dao, so its results land in the list
            // the adapter shows; the page index and pullDown flag are passed on as given.
            InfoListClient client = new InfoListClient(getActivity(), messageHandler, userId, accountName, groupKey, pageIndex, groupService, groups, pullDown);
            client.setBaseControlInterface(client);
            client.postRequestParams();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            Message message = Message.obtain();
            message.what = 504;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        titleView = (TextView) view.findViewById(R.id.header_title);
        titleView.setText("旺豆圈");
        actionButton = (Button) view.findViewById(R.id.header_action);
        actionButton.setVisibility(View.GONE);
        backButton = (ImageView) view.findViewById(R.id.header_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.wdarrow_back);
        backButton.setOnClickListener(new PublishClickListener(this));
        // Title taps go through ClickGuard's debounced binding, so quick repeated taps don't each
        // fire.
        ClickGuard.bindDebouncedClick(titleView, new LoadMoreClickListener(this));
        rootLayout = (RelativeLayout) view.findViewById(R.id.group_content);
        listView = (PullToRefreshListView) view.findViewById(R.id.group_list_view);
        listView.setBackgroundResource(R.drawable.wdbg_group);
        // Inflated with no parent so it can be added as a list header; initBanner must follow it
        // because it needs bannerPager from this header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.wdinclude_group_banner_header, null);
        bannerContainer = (LinearLayout) headerView.findViewById(R.id.group_banner_container);
        bannerImage = (ImageView) headerView.findViewById(R.id.group_banner_img);
        infoView = (TextView) headerView.findViewById(R.id.group_banner_appraise);
        bannerPager = (MyViewPager) headerView.findViewById(R.id.group_banner_pager);
        dotContainer = (LinearLayout) headerView.findViewById(R.id.group_banner_dot_container);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.group_banner_dot_layout);
        initBanner(items);
        listView.addHeaderView(headerView);
        // The adapter wraps the groups list itself, so later edits show after
        // notifyDataSetChanged.
        listAdapter = new FeedAdapter(getActivity(), groups);
        listView.setAdapter(listAdapter);
        //打开PullToRefresh
        listView.setPullToRefreshEnabled(true);
        //打开下拉刷新和上拉加载
        listView.setMode(PullMode.BOTH);
        //允许刷新的时候滚动列表
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setScrollbarFadingEnabled(true);
        listView.setOnRefreshListener(new PullRefreshHandler(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        listAdapter.setItemActionCallback(new LikeClickListener(this));
        listAdapter.setItemClickCallback(new DeleteClickListener(this));
    }

    /**
     * 初始化广播
     */
    private void initBanner(List items) {
        // Ceiling division with 8 items per page: 6 items give 6 / 8 + 1 = 1 page, 16 give exactly
        // 2, and an empty list gives 0.
        pageTotal = items.size() % 8 == 0 ? items.size() / 8 : items.size() / 8 + 1;
        // Clearing first keeps a repeat call from stacking up duplicate pages.
        bannerPages.clear();
        for (int i = 0; i < pageTotal; i++) {
            // Each page fragment gets its own index together with the whole item list.
            bannerPages.add(ModuleGridFragment.newInstance(i, items));
        }
        bannerAdapter = new MainPagerAdapter(this, getChildFragmentManager(), bannerPages);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs from onAttach, before onCreateView, so the ids, the stores and the receiver are
        // ready when the views first load.
        viewScaler = new ScreenAdapter(getActivity());
        UserInfoCache userInfoCache = new UserInfoCache(hostActivity);
        ChildInfoCache childInfoCache = new ChildInfoCache(hostActivity);
        userId = UserInfoCache.getPid(hostActivity);
        deviceId = userInfoCache.getRole();
        accountName = childInfoCache.getSchoolId(userInfoCache.getLoginChildId());
        // Baseline for the account-change check in onResume.
        lastAccount = accountName;
        groupKey = "wonder_group";
        // GroupDao is scoped by userId, so userId has to be read before this line.
        groupService = new GroupDao(hostActivity, userId);
        uploadDatabase = new UploadDao(hostActivity);
        registerRefreshReceiver();
    }

    private void sendLoadOk() {
        // Broadcasts load_ok only while the upload service runs; onResume calls it after pending
        // uploads are merged.
        if (UpLoadService.isServiceRunning(hostActivity)) {
            Intent intent = new Intent("load_ok");
            hostActivity.sendBroadcast(intent);
        }
    }

    /**
     * 加入圆点
     */
    private void addDots() {
        // One dot for each banner page, so this must run after initBanner has set pageTotal.
        for (int i = 0; i < pageTotal; i++) {
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.wdback_group_dot);
            dotContainer.addView(view);
            // Only the dots after the first get the extra 10f adjustment; every dot is then sized
            // 12f by 12f.
            if (i != 0) {
                viewScaler.adaptLinearLayout(view, 0f, 0f, 0f, 10f, 0f, 0f);
            }
            viewScaler.adaptLinearLayout(view, 12f, 12f, 0f, 0f, 0f, 0f);
        }
    }

    /**
     * 选择圆点
     */
    final void selectDot() {
        // Enables only the dot whose index equals bannerPage and disables the rest, so the dot
        // drawable can mark the current page through enabled state.
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            dotContainer.getChildAt(i).setEnabled(i == bannerPage);
        }
    }

    /**
     * 初始化图册数据
     */
    private void initItems() {
        // Clearing first keeps a recreated view from doubling the six entries, which make one
        // banner page.
        items.clear();
        items.add(new com.fennotix.wonder_3.bean2.Alert("活动相册", ""));
        items.add(new com.fennotix.wonder_3.bean2.Alert("校园门禁", ""));
        items.add(new com.fennotix.wonder_3.bean2.Alert("校园通知", ""));
        items.add(new com.fennotix.wonder_3.bean2.Alert("作业", ""));
        items.add(new com.fennotix.wonder_3.bean2.Alert("消毒记录", ""));
        items.add(new com.fennotix.wonder_3.bean2.Alert("提醒老师", ""));
    }

    /**
     * 布局控件
     */
    private void layoutViews() {
        // Design values go to ScreenAdapter, which scales them for the screen; this needs the
        // views from initViews and the dots from addDots.
        viewScaler.adaptRelativeLayout(headerLayout, 0f, 100f, 0f, 0f, 0f, 0f);
        viewScaler.adaptRelativeLayout(backButton, 47f, 47f, 0f, 40f, 0f, 0f);
        viewScaler.adaptRelativeLayout(bannerContainer, 0f, 0f, 18f, 0f, 0f, 0f);
        viewScaler.adaptLinearLayout(bannerImage, 19f, 24f, 0f, 33f, 0f, 0f);
        viewScaler.adaptLinearLayout(infoView, 0f, 0f, 0f, 16f, 0f, 0f);
        viewScaler.adaptRelativeLayout(bannerPager, 0f, 340f, 36f, 0f, 0f, 0f);
        viewScaler.adaptRelativeLayout(dotLayout, 0f, 8f, 0f, 0f, 0f, 0f);
    }

    @Override
    protected void loadData() {
        // This lazy-load hook only logs; the loading happens in onCreateView and onResume.
        Log.e(tag, "lazyLoad");
    }

    public void registerRefreshReceiver() {
        // Listens for the two parent group refresh actions and for connectivity changes, all on
        // the host activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refersh_parent_wdgroup_list");
        intentFilter.addAction("refersh_parent_wdgroup_list_fail");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        hostActivity.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // hostActivity has to be set before initData, which reads the caches through it.
        hostActivity = activity;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wdgroup, null, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.group_frame_content);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.group_frame_empty);
        emptyImage = (ImageView) view.findViewById(R.id.empty_img);
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // The order matters: items before initViews, which builds the banner pages from them, and
        // initViews before addDots and layoutViews, which use its views.
        initItems();
        initViews(view);
        addDots();
        layoutViews();
        loadingDialog = new LoadingDialog(hostActivity, hostActivity.getString(R.string.loading_data_ago));
        // Local page 1 of 8 entries fills groups first, so the list has content before the network
        // reply from loadGroups arrives.
        groupService.loadGroupPageAt(groups, 1, 8, groupKey, accountName);
        loadGroups(1, true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the activity the receiver was registered on in onAttach.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoCache userInfoCache = new UserInfoCache(hostActivity);
        ChildInfoCache childInfoCache = new ChildInfoCache(hostActivity);
        // Reads the school id again, because the logged-in child may have changed while the
        // fragment was away.
        accountName = childInfoCache.getSchoolId(userInfoCache.getLoginChildId());
        // 检测账号是否改变,改变则清空数据重新加载
        if (!TextUtils.equals(lastAccount, accountName)) {
            groups.clear();
            pageNumber = 1;
            loadGroups(pageNumber, true);
        }
        lastAccount = accountName;
        ChildInfo childInfo = childInfoCache.getChildInfo(userInfoCache.getLoginChildId());
        if (childInfo != null) {
            // infoView stays null until onCreateView has run.
            if (infoView != null) {
                String name = childInfo.getName();
                String clazz = childInfo.getClassName();
                String school = childInfo.getSchoolName();
                String userInfo = name + " " + clazz + " " + school;
                infoView.setText(userInfo);
            }
        }
        // 添加待上传数据
        if (UpLoadService.isServiceRunning(hostActivity)) {
            if (!uploadDatabase.isGroupEmpty(userId, accountName, groupKey)) {
                List list = uploadDatabase.loadGroups(userId, groupKey, accountName);
                for (int i = 0; i < list.size(); i++) {
                    FeedItem item = (FeedItem) list.get(i);
                    // A pending upload replaces an equal entry by FeedItem equality and is then
                    // appended, so each item ends up in the list once.
                    if (groups.contains(item)) {
                        groups.remove(item);
                    }
                    groups.add(item);
                }
                sendLoadOk();
            }
            // The merged list is re-sorted with PublishTimeComparator only while the upload
            // service runs.
            Collections.sort(groups, new PublishTimeComparator(this));
        }
        // The adapter exists only after onCreateView.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // Each resume points the TCP receiver's listener and account at the current user.
        TCPReceive tcpReceive = TCPReceive.getInstance(hostActivity, null, userId);
        tcpReceive.setDataListener(new MessageDispatcher(null, hostActivity));
        tcpReceive.setAccount(userId);
    }
}
