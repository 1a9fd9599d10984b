package com.fennotix.wonder_3.activity.find;

import android.widget.AbsListView;

/**
 * Records the first visible position on every scroll callback.
 */
class FriendScrollListener implements AbsListView.OnScrollListener
{
  final Friend_newsActivity activity;

  FriendScrollListener(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    activity.lastLoaded = paramInt1;
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
