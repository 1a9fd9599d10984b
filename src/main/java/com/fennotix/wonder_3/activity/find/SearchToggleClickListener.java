/*
 * Toggles the search history panel: a visible historyLayout is hidden, otherwise showHistory runs;
 * invisible and gone both count as not shown.
 */
package com.fennotix.wonder_3.activity.find;

import android.view.View;

class SearchToggleClickListener
  implements View.OnClickListener
{
  final SearchActivity activity;

  SearchToggleClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // A missing layout counts as hidden, so showHistory is called.
    if ((activity.historyLayout == null) || (activity.historyLayout.getVisibility() != View.VISIBLE))
    {
      activity.showHistory();
      return;
    }
    activity.hideHistory();
  }
}
