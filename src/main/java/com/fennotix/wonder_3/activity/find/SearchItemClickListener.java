/*
 * Handles taps on the search-history list. A null item clears the stored history and redraws it. A
 * non-empty entry is copied into the input and searched from page 1. An empty entry only shows a
 * toast.
 */
package com.fennotix.wonder_3.activity.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fennotix.wonder_3.service.search.SchoolSearchCache;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
  final SearchActivity activity;

  SearchItemClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Object obj = parent.getAdapter().getItem(position);
    if (obj == null)
    {
      // a null item clears the stored search history
      new SchoolSearchCache(activity).clear();
      activity.showSearchHistory();
      return;
    }
    String str = obj.toString();
    if (!TextUtils.isEmpty(str))
    {
      // The input is filled first so later pull-to-refresh calls in SearchRefreshListener read the
      // same text.
      activity.searchInput.setText(str);
      // A new search starts from page 1.
      activity.page = 1;
      activity.search(activity.page, str, true);
      return;
    }
    Toast.makeText(activity.activity, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
  }
}
