/*
 * On every scroll callback the first visible position is stored in lastLoaded, so it always holds
 * the latest top row; scroll-state changes are ignored.
 */
package com.fennotix.wonder_3.activity.find;

import android.widget.AbsListView;

class FriendScrollListener implements AbsListView.OnScrollListener
{
  final Friend_newsActivity activity;

  FriendScrollListener(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    activity.lastLoaded = firstVisibleItem;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
