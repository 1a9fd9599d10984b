/*
 * Shows a grid of search results, fetched page by page, for the keyword passed in under
 * SearchActivity.KEY_WORD. BookSearchLoader receives the keyword, page size, page number and the
 * result list, and reports to handler; when offline, a delayed 504 message is sent instead. Every
 * message, whatever its code, refreshes the adapter and ends the pull-to-refresh animation.
 * Pulling down asks for page 1, pulling up asks for the next page, and tapping a result opens
 * HtmlActivity with that result's link.
 */
package com.fennotix.wonder_3.activity.arbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.search.ChannelAdapter;
import com.fennotix.wonder_3.search2.SearchResult;
import com.fennotix.wonder_3.bookstore.BookSearchLoader;
import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseTitleActivity implements OnItemClickListener {

    Activity activity;
    /**
     * Results shown by the adapter; the same list object is also passed to BookSearchLoader on
     * every request.
     */
    private List list = new ArrayList();
    private String keyword;
    PullToRefreshGridView resultGrid;
    ChannelAdapter adapter;
    /**
     * Sent to the loader as the page size, together with is_pageing set to "y".
     */
    private int pageSize = 8;
    /**
     * Page counter, advanced only by pulling up.
     */
    int page = 1;
    private String is_pageing = "y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.search_result);
        showBackwardView(true);
        setTitle("搜索");
        initData();
        initView();
        // The first page is requested only after initView, because the reply notifies the adapter.
        requestData(1);
    }

    private void initData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra(SearchActivity.KEY_WORD);
    }

    private void initView() {
        resultGrid = (PullToRefreshGridView) findViewById(R.id.gdv_result);
        adapter = new ChannelAdapter(activity, list);
        resultGrid.setAdapter(adapter);
        resultGrid.setPullToRefreshEnabled(true);
        // BOTH enables pulling at the top and at the bottom of the grid.
        resultGrid.setMode(PullMode.BOTH);
        resultGrid.setScrollingWhileRefreshingEnabled(true);
        resultGrid.setScrollbarFadingEnabled(true);
        resultGrid.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LoadingLayout startLabel = resultGrid.getLoadingLayoutProxy(true, false);
                startLabel.setPullLabel("下拉刷新...");
                startLabel.setRefreshingLabel("正在刷新...");
                startLabel.setReleaseLabel("下拉刷新...");
                requestData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                LoadingLayout endLabel = resultGrid.getLoadingLayoutProxy(false, true);
                endLabel.setPullLabel("加载数据...");
                endLabel.setRefreshingLabel("正在加载...");
                endLabel.setReleaseLabel("正在加载数据...");
                // Pre-increment, so the first pull-up after the initial load asks for page 2.
                requestData(++page);
            }
        });
        resultGrid.setOnItemClickListener(this);
    }

    final void requestData(int pageNum) {
        if(CheckNet.checkNet(activity)) {
            // The page number travels as a decimal string, for example "2".
            new BookSearchLoader(handler, keyword, pageSize, new StringBuilder(String.valueOf(pageNum)).toString(), is_pageing, list).loadBooks(activity);
        } else {
            // When offline, a 504 message arrives a second later so the refresh indicator still
            // stops.
            handler.sendEmptyMessageDelayed(504, 1000L);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        // There is no specific case, so every message code takes the default path.
        switch(msg.what) {
        default:
            adapter.notifyDataSetChanged();
            resultGrid.onRefreshComplete();
            break;
        }
        };
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        Intent goodsDetail = new Intent(activity, HtmlActivity.class);
        // The position indexes list directly, and the result's expand value is passed as the page
        // url.
        goodsDetail.putExtra("url", ((SearchResult) list.get(position)).getExpand());
        goodsDetail.putExtra("title", "商品详情");
        activity.startActivity(goodsDetail);
    }

}
