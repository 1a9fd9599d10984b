/*
 * On code 200, marks the entry at startIndex (set by FriendPraiseClickListener) as praised and
 * adds one to its praise count. Other codes change nothing.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.model.find.FeedItem;

class FriendLikeHandler extends Handler
{
  final Friend_newsActivity activity;

  FriendLikeHandler(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 200:
    }
    // The count is stored as a string and must parse as an int; "4" becomes "5".
    int i = 1 + Integer.parseInt(((FeedItem)activity.items.get(activity.startIndex)).getPraiseCount());
    ((FeedItem)activity.items.get(activity.startIndex)).setPraiseCount(String.valueOf(i));
    ((FeedItem)activity.items.get(activity.startIndex)).setPraised("y");
    activity.adapter.notifyDataSetChanged();
  }
}
