/*
 * Starts a search from page 1 when the keyboard's search action or enter key fires and the input
 * is not empty.
 */
package com.fennotix.wonder_3.activity.find;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final SearchActivity activity;

  SearchEditorActionListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    // IME search action or the enter key
    if ((actionId == 3) || ((event != null) && (event.getKeyCode() == 66)))
    {
      String str = activity.searchInput.getText().toString();
      if (!TextUtils.isEmpty(str))
      {
        activity.page = 1;
        activity.search(activity.page, str, true);
      }
      // true is returned even for empty input, marking the action as handled without running a
      // search.
      return true;
    }
    return false;
  }
}
