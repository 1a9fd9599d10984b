/*
 * Ends a feed load in Friend_newsActivity. Codes 200, 504 and 505 redraw the list. For every code,
 * the dialog is dismissed and the refresh indicator stops.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class FriendNewsHandler extends Handler
{
  final Friend_newsActivity activity;

  FriendNewsHandler(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 200:
      activity.adapter.notifyDataSetChanged();
      break;
    case 504:
      activity.adapter.notifyDataSetChanged();
      break;
    case 505:
      activity.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
    // loaded guards the empty view, so it is added only once while the list is empty and the flag
    // stays set.
    if ((activity.items.isEmpty()) && (!activity.loaded))
    {
      CommonUtil.addEmptyView(activity.activity, activity.refreshList);
      activity.loaded = true;
    }
    activity.dialog.dismiss();
    activity.refreshList.onRefreshComplete();
  }
}
