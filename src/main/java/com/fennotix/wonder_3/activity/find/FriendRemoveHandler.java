/*
 * On code 200, removes the feed entry at endIndex (set by FriendDeleteConfirmListener) and redraws
 * the list; other codes are ignored.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;

class FriendRemoveHandler extends Handler
{
  final Friend_newsActivity activity;

  FriendRemoveHandler(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 200:
    }
    activity.items.remove(activity.endIndex);
    activity.adapter.notifyDataSetChanged();
  }
}
