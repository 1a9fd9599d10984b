/*
 * Click handler bound to one row index. It forwards clicks, with that index, to the
 * BadgeListAdapter's listener and does nothing while that listener is null.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

  final BadgeListAdapter adapter;
  private final int position;
  
  PositionClickListener(BadgeListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  @Override
  public void onClick(View view) {
    if (adapter.listener != null)
      adapter.listener.onItemClick(view, position);
  }
}
