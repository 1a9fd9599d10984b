/*
 * Turns an item action on the friend feed into a delete prompt for that entry. The positive button
 * passes the position to FriendDeleteConfirmListener, and the negative one uses
 * FriendDeleteCancelListener.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.AlertDialog;
import android.view.View;

import com.fennotix.wonder_3.adapter.OnItemActionListener;
import com.fennotix.wonder_3.model.find.FeedItem;

class FriendDeleteLongClickListener
  implements OnItemActionListener
{
  final Friend_newsActivity activity;

  FriendDeleteLongClickListener(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemAction(View view, int position)
  {
    FeedItem item = (FeedItem)activity.items.get(position);
    // Pending entries, not yet confirmed by FriendBroadcastReceiver, get no dialog, so they cannot
    // be deleted.
    if (!item.isPending())
      new AlertDialog.Builder(activity).setTitle("新旺豆").setMessage("是否要删除此说说").setPositiveButton("确定", new FriendDeleteConfirmListener(this, position)).setNegativeButton("取消", new FriendDeleteCancelListener(this)).create().show();
  }
}
