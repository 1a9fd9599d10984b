/*
 * Drives Friend_newsActivity's feed paging from the pull-to-refresh list. Pull-down stamps the
 * current time as the last-updated label, sets the header labels and loads page 1 with the flag
 * true. Pull-up sets the footer labels and loads the next page with the flag false.
 */
package com.fennotix.wonder_3.activity.find;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class FriendRefreshListener implements PullRefreshListener
{
  final Friend_newsActivity activity;

  FriendRefreshListener(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    String str = DateUtils.formatDateTime(activity, System.currentTimeMillis(), 524305);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
    LoadingLayout startLayout = activity.refreshList.getLoadingLayoutProxy(true, false);
    startLayout.setPullLabel("下拉刷新...");
    startLayout.setRefreshingLabel("正在刷新...");
    startLayout.setReleaseLabel("下拉刷新...");
    activity.loadNews(1, true);
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    LoadingLayout endLayout = activity.refreshList.getLoadingLayoutProxy(false, true);
    endLayout.setPullLabel("加载数据...");
    endLayout.setRefreshingLabel("正在加载...");
    endLayout.setReleaseLabel("正在加载数据...");
    Friend_newsActivity newsActivity = activity;
    // pageIndex moves forward before the request, unlike CloseToMeActivity where the handler
    // advances it; pageIndex 2 becomes 3 and loadNews(3, false) runs.
    int i = 1 + activity.pageIndex;
    activity.pageIndex = i;
    newsActivity.loadNews(i, false);
  }
}
