/*
 * Applies search replies to SearchActivity. Code 200 replaces the results with the reply's list,
 * and 505 appends a further batch and advances page; both hide the history. The refresh indicator
 * stops for every code.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class SearchResultHandler extends Handler
{
  final SearchActivity activity;

  SearchResultHandler(SearchActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    activity.resultList.onRefreshComplete();
    switch (msg.what)
    {
    default:
      return;
    case 200:
      activity.results.clear();
      // The old list is emptied, then the field points at the reply's list, which later 505
      // batches extend.
      activity.results = ((List)msg.obj);
      activity.showResults(activity.results);
      activity.hideHistory();
      return;
    case 505:
      List arrayList = (List)msg.obj;
      activity.hideHistory();
      // An empty batch leaves page unchanged; with page 2 and a non-empty batch, page becomes 3.
      if ((arrayList == null) || (arrayList.isEmpty()))
      {
        Toast.makeText(activity.activity, "已经是全部内容了！", Toast.LENGTH_SHORT).show();
        return;
      }
      activity.results.addAll(arrayList);
      activity.page = activity.page + 1;
      activity.showResults(activity.results);
    }
  }
}
