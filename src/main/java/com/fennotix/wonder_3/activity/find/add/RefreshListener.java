/*
 * Handles pull gestures on a ResourceFragment's grid. Pulling down sets the last-updated label and
 * the header texts, clears the item list and reloads page 1. Pulling up sets the footer texts and
 * asks for the next page. Both go through fragment.loadData, and ResourceHandler then delivers the
 * result and ends the refresh.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class RefreshListener implements PullRefreshListener {
    final ResourceFragment fragment;

    RefreshListener(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        LoadingLayout start = fragment.refreshGrid.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新...");
        start.setRefreshingLabel("正在刷新...");
        start.setReleaseLabel("正在刷新...");
        // Clearing items and resetting page to 1 makes the reload start again from the first page.
        fragment.items.clear();
        fragment.page = 1;
        fragment.loadData(fragment.page, fragment.typeId, fragment.channelId, fragment.items);
    }

    @Override // com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        LoadingLayout end = fragment.refreshGrid.getLoadingLayoutProxy(false, true);
        end.setPullLabel("加载数据...");
        end.setRefreshingLabel("正在加载...");
        end.setReleaseLabel("正在加载数据...");
        // The pre-increment stores the new page number before the request. From page 1 this loads
        // page 2 and leaves page at 2 even if the load then fails.
        fragment.loadData(++fragment.page, fragment.typeId, fragment.channelId, fragment.items);
    }
}
