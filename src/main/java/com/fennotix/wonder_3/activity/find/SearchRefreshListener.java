package com.fennotix.wonder_3.activity.find;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

/**
 * Pull down restarts the search at page 1. Pull up fetches the next page of the same query.
 */
class SearchRefreshListener implements PullRefreshListener
{
  final SearchActivity activity;

  SearchRefreshListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    String text = activity.searchInput.getText().toString();
    if (!TextUtils.isEmpty(text))
    {
      // A new pull-down always starts again from page 1.
      activity.page = 1;
      activity.search(activity.page, text, true);
      return;
    }
    // Empty input sends no request.
    Toast.makeText(activity, "搜索内容不能为空！", 0).show();
  }

  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    String text = activity.searchInput.getText().toString();
    if (!TextUtils.isEmpty(text))
    {
      // Post-increment: the current page is requested, then the counter advances. With page 2,
      // page 2 is requested and page becomes 3.
      SearchActivity localSearchActivity = activity;
      int i = localSearchActivity.page;
      localSearchActivity.page = (i + 1);
      activity.search(i, text, false);
      return;
    }
    Toast.makeText(activity, "搜索内容不能为空！", 0).show();
  }
}
