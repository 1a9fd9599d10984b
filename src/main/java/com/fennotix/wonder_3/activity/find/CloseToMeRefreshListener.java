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

  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    activity.pageIndex = 1;
    activity.loadNearby(activity.pageIndex, activity.city, activity.district, true);
  }

  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    // Post-increment: the current pageIndex is requested, then the counter advances. With
    // pageIndex 3, page 3 is requested and pageIndex becomes 4.
    CloseToMeActivity localCloseToMeActivity = activity;
    int i = activity.pageIndex;
    localCloseToMeActivity.pageIndex = (i + 1);
    activity.loadNearby(i, activity.city, activity.district, false);
  }
}
