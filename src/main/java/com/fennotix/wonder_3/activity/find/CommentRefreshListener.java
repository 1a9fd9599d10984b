/*
 * Drives FindPingLunActivity's comment paging from the pull-to-refresh list. Pull-down stamps the
 * current time as the last-updated label, sets the header labels and reloads page 1. Pull-up sets
 * the footer labels and loads the next page.
 */
package com.fennotix.wonder_3.activity.find;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class CommentRefreshListener implements PullRefreshListener
{
  final FindPingLunActivity activity;

  CommentRefreshListener(FindPingLunActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    String str = DateUtils.formatDateTime(activity.activity, System.currentTimeMillis(), 524305);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
    LoadingLayout startLayout = activity.listView.getLoadingLayoutProxy(true, false);
    startLayout.setPullLabel("下拉刷新...");
    startLayout.setRefreshingLabel("正在刷新...");
    startLayout.setReleaseLabel("下拉刷新...");
    activity.loadComments(1);
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    LoadingLayout endLayout = activity.listView.getLoadingLayoutProxy(false, true);
    endLayout.setPullLabel("加载数据...");
    endLayout.setRefreshingLabel("正在加载...");
    endLayout.setReleaseLabel("正在加载数据...");
    FindPingLunActivity pingLunActivity = activity;
    // page is advanced before the request rather than when data arrives; with page 2, page becomes
    // 3 and loadComments(3) is called.
    int i = 1 + activity.page;
    activity.page = i;
    pingLunActivity.loadComments(i);
  }
}
