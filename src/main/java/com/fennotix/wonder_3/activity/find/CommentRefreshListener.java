package com.fennotix.wonder_3.activity.find;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

/**
 * Pull down reloads page 1. Pull up loads the page after activity.page.
 */
class CommentRefreshListener implements PullRefreshListener
{
  final FindPingLunActivity activity;

  CommentRefreshListener(FindPingLunActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    String str = DateUtils.formatDateTime(activity.activity, System.currentTimeMillis(), 524305);
    paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);
    LoadingLayout localLoadingLayout = activity.listView.getLoadingLayoutProxy(true, false);
    localLoadingLayout.setPullLabel("下拉刷新...");
    localLoadingLayout.setRefreshingLabel("正在刷新...");
    localLoadingLayout.setReleaseLabel("下拉刷新...");
    // Loads page 1 without changing activity.page.
    activity.loadComments(1);
  }

  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    LoadingLayout localLoadingLayout = activity.listView.getLoadingLayoutProxy(false, true);
    localLoadingLayout.setPullLabel("加载数据...");
    localLoadingLayout.setRefreshingLabel("正在加载...");
    localLoadingLayout.setReleaseLabel("正在加载数据...");
    FindPingLunActivity localFindPingLunActivity = activity;
    // Pre-increment: with page 1, page 2 is loaded and page becomes 2.
    int i = 1 + activity.page;
    activity.page = i;
    localFindPingLunActivity.loadComments(i);
  }
}
