/*
 * Updates Friend_newsActivity's feed from result broadcasts keyed by fid. On success, every entry
 * with that fid stores the server id and stops being pending. On failure, every such entry is
 * removed. The adapter is notified for any action received.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.model.find.FeedItem;

class FriendBroadcastReceiver extends BroadcastReceiver
{
  final Friend_newsActivity activity;

  FriendBroadcastReceiver(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (action.equals("refersh_parent_friend_list"))
    {
      // upload confirmed: attach the server id to the matching entries
      String fid = intent.getStringExtra("fid");
      String serverId = intent.getStringExtra("server_id");
      for (int i = 0; i < activity.items.size(); i++)
      {
        if (((FeedItem)activity.items.get(i)).getFid().equals(fid))
        {
          ((FeedItem)activity.items.get(i)).setServerId(serverId);
          ((FeedItem)activity.items.get(i)).setPending(false);
        }
      }
    }
    else if (action.equals("refersh_parent_friend_list_fail"))
    {
      // upload failed: drop the matching entries
      String fid = intent.getStringExtra("fid");
      // The walk runs from the end so each removal shifts only entries already checked; with
      // matches at 1 and 2, index 2 goes first and index 1 is still valid.
      for (int m = activity.items.size() - 1; m >= 0; m--)
      {
        if (((FeedItem)activity.items.get(m)).getFid().equals(fid))
          activity.items.remove(m);
      }
    }
    activity.adapter.notifyDataSetChanged();
  }
}
