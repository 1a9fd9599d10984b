package com.fennotix.wonder_3.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * Applies upload results to the feed list.
 */
class FriendBroadcastReceiver extends BroadcastReceiver
{
  final Friend_newsActivity activity;

  FriendBroadcastReceiver(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    // getAction must be non-null. Action strings are matched exactly as written.
    String str1 = intent.getAction();
    if (str1.equals("refersh_parent_friend_list"))
    {
      // upload confirmed: attach the server id to the matching entries
      String str5 = intent.getStringExtra("fid");
      String str6 = intent.getStringExtra("server_id");
      for (int i = 0; i < activity.items.size(); i++)
      {
        // Every entry with the same fid is updated, not just the first one.
        if (((FeedItem)activity.items.get(i)).getFid().equals(str5))
        {
          ((FeedItem)activity.items.get(i)).setServerId(str6);
          ((FeedItem)activity.items.get(i)).setPending(false);
        }
      }
    }
    else if (str1.equals("refersh_parent_friend_list_fail"))
    {
      // upload failed: drop the matching entries
      String str2 = intent.getStringExtra("fid");
      for (int m = activity.items.size() - 1; m >= 0; m--)
      {
        if (((FeedItem)activity.items.get(m)).getFid().equals(str2))
          activity.items.remove(m);
      }
    }
    // Runs for any action, including unmatched ones.
    activity.adapter.notifyDataSetChanged();
  }
}
