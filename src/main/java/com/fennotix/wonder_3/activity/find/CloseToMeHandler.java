/*
 * Applies nearby-load replies to CloseToMeActivity on the handler's thread. Code 505 appends a
 * further page and advances pageIndex, and 504 shows the reply's text. Every message, known code
 * or not, ends the refresh indicator.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class CloseToMeHandler extends Handler
{
  final CloseToMeActivity activity;

  CloseToMeHandler(CloseToMeActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // The kept list is emptied and takes the reply's list, which is shown; later pages append to it.
    case 200:
      List freshItems = (List)msg.obj;
      activity.list.clear();
      activity.list.addAll(freshItems);
      activity.showList(freshItems);
      break;
    case 504:
      activity.showMessage(msg.obj.toString());
      break;
    case 505:
      List moreItems = (List)msg.obj;
      // An empty or null page only shows a toast and leaves pageIndex alone, so the next pull-up
      // asks for the same page again. With pageIndex 3 and a non-empty page 4, pageIndex becomes
      // 4.
      if ((moreItems == null) || (moreItems.isEmpty()))
      {
        Toast.makeText(activity.activity, "已经是全部内容了！", Toast.LENGTH_SHORT).show();
      }
      else
      {
        activity.list.addAll(moreItems);
        activity.pageIndex = (1 + activity.pageIndex);
        activity.showList(activity.list);
      }
      break;
    default:
      break;
    }
    activity.listView.onRefreshComplete();
  }
}
