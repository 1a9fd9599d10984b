/*
 * Finishes a comment-list load in FindPingLunActivity. The progress dialog is dismissed for any
 * code, codes 200 and 505 redraw the list and end the refresh indicator, and an empty commentList
 * gets an empty view.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class CommentListHandler extends Handler
{
  final FindPingLunActivity activity;

  CommentListHandler(FindPingLunActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    activity.progressDialog.dismiss();
    switch (msg.what)
    {
    case 200:
      activity.adapter.notifyDataSetChanged();
      activity.listView.onRefreshComplete();
      break;
    case 505:
      activity.adapter.notifyDataSetChanged();
      activity.listView.onRefreshComplete();
      break;
    default:
      break;
    }
    // isRequesting guards the empty view: it is added only while the flag is false, and not again
    // until something clears it.
    if ((activity.commentList.isEmpty()) && (!activity.isRequesting))
    {
      CommonUtil.addEmptyView(activity.activity, activity.listView);
      activity.isRequesting = true;
    }
  }
}
