/*
 * Shows one store channel as a pull-to-refresh grid and fills it page by page. getInstance stores
 * the type, channel and call name as arguments, and onCreate reads them back along with a
 * user-scoped FavoriteDao. The first load runs only once the fragment is visible and its grid
 * exists. Each load writes into the shared list through BookListLoader and reports progress to the
 * host's onLoadListener. Every handler message then refreshes the adapter, clears the loading
 * state and ends the refresh animation.
 */
package com.fennotix.wonder_3.activity.arbook.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.arbook.HtmlActivity;
import com.fennotix.wonder_3.search.ChannelAdapter;
import com.fennotix.wonder_3.database.arbook.dao.FavoriteDao;
import com.fennotix.wonder_3.search2.SearchResult;
import com.fennotix.wonder_3.bookstore.BookListLoader;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.tracking.TrackedFragment;
import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class MarketBaseFragment extends TrackedFragment implements AdapterView.OnItemClickListener {

	private final String tag = "MarketBaseFragment";
	private String type_id;			
	private String channel_id;
	private String call_name;
	public static final String TYPE_ID = "type_id";
	public static final String CHANNEL_ID = "channel_id";
	public static final String CALL_NAME = "call_name";
	Context context;
	onLoadListener onLoadListener;
	PullToRefreshGridView gv;
	/**
	 * Shared by FavoriteDao, BookListLoader, the adapter and onItemClick, which casts each entry
	 * to SearchResult by grid position.
	 */
	private List list = new ArrayList();	
	private ChannelAdapter adapter;
	
	private int pageSize = 8;	//设置每页解析数量
	/**
	 * Next page for pull-up; it starts at 1 and is incremented before each pull-up request, so the
	 * first pull-up asks for page 2.
	 */
	int page = 1;
	private String is_pageing = "y";
	private FavoriteDao dao;
	private String user_id;
	
	/**
	 * Handles every message the same way whatever its what value, including the delayed 504 posted
	 * when offline, so the loading indicator is always cleared.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				notifyDataSetChanged();
				onLoadListener.onload(false);
				gv.onRefreshComplete();
				break;
			}
		}
	};

	/**
	 * Puts the values in the fragment arguments, which Android restores when it recreates the
	 * fragment, so onCreate can read them back.
	 */
	public static MarketBaseFragment getInstance(String type_id, String channel_id, String call_name){

		MarketBaseFragment fragment = new MarketBaseFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TYPE_ID, type_id);
		bundle.putString(CHANNEL_ID, channel_id);
		bundle.putString(CALL_NAME, call_name);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initView(View view) {
		
		gv = (PullToRefreshGridView) view.findViewById(R.id.marketbase_gvList);
		adapter = new ChannelAdapter(context, list);
		gv.setAdapter(adapter);
		gv.setPullToRefreshEnabled(true);
		gv.setMode(PullMode.BOTH);
		gv.setScrollingWhileRefreshingEnabled(true);
		gv.setScrollbarFadingEnabled(true);
		gv.setOnRefreshListener(new PullRefreshListener() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// 更新时间
				// The (true, false) proxy holds the header labels only; pull-up sets the footer
				// through (false, true).
				LoadingLayout proxy = gv.getLoadingLayoutProxy( true, false);
				proxy.setPullLabel("下拉刷新...");
				proxy.setRefreshingLabel("正在刷新...");
				proxy.setReleaseLabel("下拉刷新...");
				// Pull-down always asks for page 1 and leaves the page counter unchanged.
				requestData( 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				LoadingLayout proxy = gv.getLoadingLayoutProxy( false, true);
				proxy.setPullLabel("加载数据...");
				proxy.setRefreshingLabel("正在加载...");
				proxy.setReleaseLabel("正在加载数据...");
				page += 1 ;
				requestData(page);
			}
		});
		gv.setOnItemClickListener(this);
	}
	
	final void notifyDataSetChanged(){
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Turns loading on before the network check, so both branches end in a handler message that
	 * turns it off. With no network, the 504 message arrives after 1000 ms. The context cast
	 * relies on onAttach having stored the host activity.
	 */
	final void requestData(int page){
		onLoadListener.onload(true);
		if (CheckNet.checkNet(context)) {
			
			new BookListLoader(handler, call_name, channel_id, pageSize, page + "", is_pageing, list, dao).loadBooks((Activity) context);
			
		} else {
			handler.sendEmptyMessageDelayed(504, 1000);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Throws ClassCastException if the host activity does not implement onLoadListener.
		onLoadListener = (onLoadListener)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle  bundle = getArguments();
		type_id = bundle.getString(TYPE_ID);
		channel_id = bundle.getString(CHANNEL_ID);
		call_name = bundle.getString(CALL_NAME);
		new UserInfoCache(context);
		user_id = UserInfoCache.getPid(context);
		// Favorites are tied to the cached user id read on the line above.
		dao = new FavoriteDao(context, user_id);
	}
	
	private boolean is_first_into = true;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.marketbase_fragment, null);
		initView(view);
		// 第一页在加入之前已被设为可见，首次加载在有了视图之后进行
		if (getUserVisibleHint()) setUserVisibleHint(true);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 首次可见时加载数据
		if (isVisibleToUser && is_first_into && gv != null) {
			dao.loadFavorites(channel_id, list);
			requestData(1);
			is_first_into = false;
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		Intent intent = new Intent(context, HtmlActivity.class);
		// The position indexes the shared list, so it must match the adapter's order.
		intent.putExtra("url", ((SearchResult)list.get(position)).getExpand());
		intent.putExtra("title", "商品详情");
		context.startActivity(intent);
		
	}

	public interface onLoadListener {
		
		public void onload(boolean value);

	}

}
