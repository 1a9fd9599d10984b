/*
 * Shows child channels as tabs over a ViewPager of ResourceFragments and lets the user edit them.
 * onCreate sends an age list request, builds the views and a pager from whatever channelList
 * holds, and scales the header. It then loads channels: online through CategoryClient, whose reply
 * EduresHandler turns into channelList and a refreshPager call, offline from the SubChannelDao
 * rows stored for userId. The add button opens TianJiaActivity for a result, and a return with
 * request code 10001 reloads the stored channels and rebuilds the pages. The overflow button shows
 * a popup list, and each settled page scroll saves the current index in the cache.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelBean;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelDao;
import com.fennotix.wonder_3.adapter.ChoiceAdapter;
import com.fennotix.wonder_3.network.AgeListClient;
import com.fennotix.wonder_3.network.CategoryClient;
import com.fennotix.wonder_3.tracking.TrackedActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CardPageTransformer;
import com.fennotix.wonder_3.widget.tabpageindic.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EduresActivity extends TrackedActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ImageView moreButton;
	private RelativeLayout popupLayout;
	private ListView popupList;
	private ImageView popupArrow;
	private Button addButton;

    TabPageIndicator tabIndicator;

	/**
	 * Set to this in onCreate and used as the Context for clients, DAO lookups and EduresHandler's
	 * toasts.
	 */
	Activity activity;
    /**
     * Raw list of SubChannelBean. setupPager treats null as zero channels, but refreshPager calls
     * size() on it directly, so it must be set before that call.
     */
    List channelList;
	/**
	 * Static, so every instance shares one value; it is passed to each ResourceFragment and to the
	 * pager adapter.
	 */
	public static String categoryId = "0";
    /**
     * Key for the stored channel subscriptions, sent with the channel request and passed as "uid"
     * to TianJiaActivity.
     */
    String userId = "12";
	public RelativeLayout errorLayout;
    private RelativeLayout headerLayout;
    private Button backButton;
    private TextView titleView;
    private ChannelPagerAdapter pagerAdapter;

    private ViewPager viewPager;
	/**
	 * The same list object is given to the pager adapter in setupPager, and refreshPager clears
	 * and refills it rather than replacing it.
	 */
	private ArrayList fragments = new ArrayList();

	private PopupWindow popupWindow;

	/**
	 * Receives CategoryClient's results, 503 for a channel list and 504 for a failure message.
	 */
	private Handler handler = new EduresHandler(this);

	/**
	 * Page index recorded when a drag starts and updated when the pager settles on another page.
	 */
	private int currentPage;

	/**
	 * The null check covers calls made before showPopupMenu has ever built the window.
	 */
	final void dismissPopup() {
		if (this.popupWindow != null && this.popupWindow.isShowing())
			this.popupWindow.dismiss();
	}

	/**
	 * Sends a request only when a network is available; it runs before initViews, so it touches no
	 * views.
	 */
	private void loadChannels() {
		if (CheckNet.checkNet(this)) {
            AgeListClient client = new AgeListClient(this);
            client.setBaseControlInterface(client);
            client.postRequestParams();
		}
	}

	/**
	 * Must follow setContentView. It ends by building the pager with whatever channelList holds at
	 * that moment, which gives zero tabs if the list is still null.
	 */
	public void initViews() {
        headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
        backButton = (Button)findViewById(R.id.backward_button);
        titleView = (TextView)findViewById(R.id.title_view_edures);
        moreButton = (ImageView)findViewById(R.id.more_button_edures);
        viewPager = (ViewPager)findViewById(R.id.vp_resource);
        viewPager.setPageTransformer(true, new CardPageTransformer());
        tabIndicator = (TabPageIndicator)findViewById(2131297317);
        addButton = (Button)findViewById(2131297318);
        addButton.setOnClickListener(this);
        titleView.setText("育儿资讯");
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        setupPager();
	}

	/**
	 * Builds one ResourceFragment per channel, keyed by categoryId and the channel's child id,
	 * then sets the adapter on the pager before attaching the tab indicator and its page listener.
	 */
	private void setupPager() {
		fragments.clear();
		int i = channelList == null ? 0 : channelList.size();
		for (int j = 0;j < i;j++) {
            ResourceFragment tabFragment = ResourceFragment.newInstance(categoryId, ((SubChannelBean)channelList.get(j)).getChildId());
			fragments.add(tabFragment);
		}

        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments, categoryId, channelList);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
	}

	/**
	 * Needs the pagerAdapter created by setupPager and a non-null channelList. The adapter
	 * receives only categoryId and the channel list through updateData, and both the adapter and
	 * the indicator are notified so tabs and pages stay in step.
	 */
	final void refreshPager() {
		fragments.clear();
		int n = channelList.size();
		for (int i = 0;i < n;i++) {
			ResourceFragment fragment = ResourceFragment.newInstance(categoryId, ((SubChannelBean)channelList.get(i)).getChildId());
			fragments.add(fragment);
		}

        pagerAdapter.updateData(categoryId, channelList);
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
	}

	/**
	 * Only writes the text and reveals the error panel; hiding the tab indicator is left to
	 * showNetError.
	 */
	public void showMessage(String message) {
			((TextView) findViewById(R.id.error_message_eduRes)).setText(message);
			showErrorLayout();
	}

	/**
	 * Online, it asks the server and lets EduresHandler fill channelList. Offline, it falls back
	 * to the channels saved for userId, and with none saved it shows the network error instead of
	 * an empty pager.
	 */
	public void loadData() {

		if (CheckNet.checkNet(activity))
			requestChannels();
		else {			
            channelList = SubChannelDao.getInstance(activity).getChildren(userId);
			if (channelList == null || channelList.isEmpty()) {
				showNetError();
				return;
			}
            tabIndicator.setVisibility(View.VISIBLE);
            refreshPager();
		}
	}

	public void showNetError() {
			showMessage("请检查您的网络是否连接！");
            tabIndicator.setVisibility(View.GONE);
	}

	public void requestChannels() {
        CategoryClient client = new CategoryClient(activity, handler, userId);
        client.setBaseControlInterface(client);
        client.postRequestParams();
	}

    /**
     * The layout is looked up again on each call. 8 is the value of View.GONE, so only a GONE
     * panel is switched to VISIBLE and an INVISIBLE one is left as it is.
     */
    public void showErrorLayout() {
			errorLayout = (RelativeLayout)findViewById(2131297000);
			if (errorLayout.getVisibility() == 8)
				errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Passes fixed design sizes to ScreenAdapter for the tab area, the header and three buttons;
	 * it reads fields set in initViews, so it must run after it.
	 */
	public void layoutHeader() {
        ScreenAdapter adapter = new ScreenAdapter(activity);
        adapter.adaptRelativeLayout((RelativeLayout)findViewById(R.id.layout_tab), 0.0F, 237F, 0.0F, 0.0F, 0.0F, 0.0F);
        adapter.adaptRelativeLayout(headerLayout, 0.0F, 117F, 0.0F, 0.0F, 0.0F, 0.0F);
        adapter.adaptRelativeLayout(backButton, 53F, 53F, 0.0F, 40F, 0.0F, 0.0F);
        adapter.adaptRelativeLayout(moreButton, 47F, 47F, 0.0F, 0.0F, 40F, 0.0F);
        adapter.adaptRelativeLayout(addButton, 55F, 55F, 0.0F, 0.0F, 0.0F, 0.0F);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10001 matches the code used when opening TianJiaActivity. The result code is not
		// checked, so any return reloads the channels that screen edited in SubChannelDao.
		if (requestCode == 10001) {
            channelList = SubChannelDao.getInstance(activity).getChildren(userId);
            tabIndicator.setVisibility(View.VISIBLE);
			refreshPager();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backward_button:
			finish();
			break;
        case R.id.more_button_edures:
            showPopupMenu(v);
            break;		
        case R.id.btn_tianjia:
            Intent intent = new Intent(activity, TianJiaActivity.class);
            intent.putExtra("uid", userId);
            // The request code links this launch to onActivityResult, and the "uid" extra is read
            // by TianJiaActivity.onCreate.
            startActivityForResult(intent, 10001);
            overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			break;

		default:
			break;
		}
		
	}

	/**
	 * Order matters: activity must be set before layoutHeader and loadData use it as a Context,
	 * and initViews must create the views and the pager adapter before layoutHeader and loadData
	 * touch them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         activity = this;
        setContentView(R.layout.edures_main);
        loadChannels();
        initViews();
        layoutHeader();
        loadData();
	}

	/**
	 * A new PopupWindow is built on every tap. The background drawable together with focusable and
	 * outside-touchable lets a touch outside close it. The offsets are design units times the
	 * scale: at scale 1.5 the popup sits 150 px left of and 15 px below the anchor's bottom-left
	 * corner.
	 */
	private void showPopupMenu(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.edures_popup_menu, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupLayout = (RelativeLayout)contentView.findViewById(R.id.layout_popup_list);
        popupArrow = (ImageView)contentView.findViewById(R.id.imgv_popup_arrow);
        popupList = (ListView)contentView.findViewById(R.id.lv_popup_list);
        ChoiceAdapter mAdapter = new ChoiceAdapter(this);
        popupList.setAdapter(mAdapter);
        popupList.setOnItemClickListener(new EduresItemClickListener(this, mAdapter));
        ScreenAdapter sAdapt = new ScreenAdapter(this);
        sAdapt.adaptRelativeLayout(popupLayout, 130F, 0.0F, 0.0F, 0.0F, 0.0F ,  0.0F);
        sAdapt.adaptRelativeLayout(popupArrow, 25F, 22F, 0.0F, 0.0F, 5F ,  0.0F);
		int pos[] = new int[2];
        view.getLocationOnScreen(pos);
        int x = (int)(-100F * sAdapt.getScale());
        int y = (int)(10F * sAdapt.getScale());
        popupWindow.showAsDropDown(view, x, y);
	}

	/**
	 * Records the page when a drag starts. Each time scrolling settles, the current index is
	 * written to the cache under "index", even when the page has not changed.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
             currentPage= viewPager.getCurrentItem();
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			int current = viewPager.getCurrentItem();
			CachePut cache = new CachePut();
                 cache.putCacheInterG(this.activity, "index", "index", current);
			if (current != currentPage) {
                currentPage = current;
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		if (arg1 != 0.0F && arg2 != 0) {

			if (currentPage == 0) {
				int next=currentPage + 1;

			}else if (currentPage == arg0) {
				int next=currentPage + 1;

			}
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}


}
