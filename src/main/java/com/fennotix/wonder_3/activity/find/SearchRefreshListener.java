/*
 * Repeats the current search from the pull-to-refresh list, reading searchInput on each pull.
 * Pull-down restarts at page 1 with the flag true, and pull-up fetches the following page with the
 * flag false. Empty input shows a toast instead.
 */
package com.fennotix.wonder_3.activity.find;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class SearchRefreshListener implements PullRefreshListener
{
  final SearchActivity activity;

  SearchRefreshListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    String text = activity.searchInput.getText().toString();
    if (!TextUtils.isEmpty(text))
    {
      // page is reset here because SearchResultHandler only ever advances it, on appended batches.
      activity.page = 1;
      activity.search(activity.page, text, true);
      return;
    }
    Toast.makeText(activity, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    String text = activity.searchInput.getText().toString();
    if (!TextUtils.isEmpty(text))
    {
      // The page after page is requested; SearchResultHandler advances page when a non-empty
      // batch arrives. With page 2, page 3 is requested.
      int i = activity.page;
      activity.search(i + 1, text, false);
      return;
    }
    Toast.makeText(activity, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
  }
}
