/*
 * Sends a praise request for a feed entry unless it is pending or already marked praised; an
 * already-praised entry gets a toast instead.
 */
package com.fennotix.wonder_3.activity.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.adapter.OnCommentActionListener;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.request.DiggRequest;

class FriendPraiseClickListener
  implements OnCommentActionListener
{
  final Friend_newsActivity activity;

  FriendPraiseClickListener(Friend_newsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCommentAction(View view, int index)
  {
    // Pending entries are skipped without any message, as on the delete path.
    if (!((FeedItem)activity.items.get(index)).isPending())
    {
      if (TextUtils.equals(((FeedItem)activity.items.get(index)).getPraised(), "y"))
      {
        Toast.makeText(activity, "已结点过赞了哦", Toast.LENGTH_SHORT).show();
        return;
      }
      DiggRequest diggRequest = new DiggRequest(activity, activity.refreshHandler, activity.userId, activity.userRole, ((FeedItem)activity.items.get(index)).getFid());
      diggRequest.setBaseControlInterface(diggRequest);
      diggRequest.postRequestParams();
      // startIndex tells FriendLikeHandler which entry to mark and increment when code 200
      // arrives.
      activity.startIndex = index;
    }
  }
}
