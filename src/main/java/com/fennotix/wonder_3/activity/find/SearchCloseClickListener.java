/*
 * Clicking the bound view finishes SearchActivity; no search state is saved first.
 */
package com.fennotix.wonder_3.activity.find;

import android.view.View;

class SearchCloseClickListener
  implements View.OnClickListener
{
  final SearchActivity activity;

  SearchCloseClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }
}
