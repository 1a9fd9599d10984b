package com.fennotix.wonder_3.activity.find;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

/**
 * Pull down reloads page 1. Pull up loads the page after pageIndex.
 */
class FriendRefreshListener implements PullRefreshListener
{
  final Friend_newsActivity activity;

  FriendRefreshListener(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    String str = DateUtils.formatDateTime(activity, System.currentTimeMillis(), 524305);
    paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);
    LoadingLayout localLoadingLayout = activity.refreshList.getLoadingLayoutProxy(true, false);
    localLoadingLayout.setPullLabel("下拉刷新...");
    localLoadingLayout.setRefreshingLabel("正在刷新...");
    localLoadingLayout.setReleaseLabel("下拉刷新...");
    // Loads page 1 without changing pageIndex.
    activity.loadNews(1, true);
  }

  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    LoadingLayout localLoadingLayout = activity.refreshList.getLoadingLayoutProxy(false, true);
    localLoadingLayout.setPullLabel("加载数据...");
    localLoadingLayout.setRefreshingLabel("正在加载...");
    localLoadingLayout.setReleaseLabel("正在加载数据...");
    Friend_newsActivity localFriend_newsActivity = activity;
    // Pre-increment: with pageIndex 1, page 2 is loaded and pageIndex becomes 2.
    int i = 1 + activity.pageIndex;
    activity.pageIndex = i;
    localFriend_newsActivity.loadNews(i, false);
  }
}
