package com.fennotix.wonder_3.activity.find;

import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

/**
 * Pull down reloads page 1. Pull up loads the next page, keeping the same city and district.
 */
class CloseToMeRefreshListener
  implements PullRefreshListener
{
  final CloseToMeActivity activity;

  CloseToMeRefreshListener(CloseToMeActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    activity.pageIndex = 1;
    activity.loadNearby(activity.pageIndex, activity.city, activity.district, true);
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    // The page after pageIndex is requested; CloseToMeHandler advances pageIndex when a non-empty
    // page arrives. With pageIndex 3, page 4 is requested.
    int i = activity.pageIndex;
    activity.loadNearby(i + 1, activity.city, activity.district, false);
  }
}
