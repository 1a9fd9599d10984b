/*
 * Advances SchoolDetailActivity's banner one step on each 4097 message from SchoolBannerTimerTask;
 * other codes are ignored.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;

class SchoolBannerHandler extends Handler
{
  final SchoolDetailActivity activity;

  SchoolBannerHandler(SchoolDetailActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 4097:
      int i = activity.images.size();
      if (i <= 0)
        return;
      int j = activity.selectedIndex;
      SchoolDetailActivity detailActivity = activity;
      int k = detailActivity.selectedIndex;
      detailActivity.selectedIndex = (k + 1);
      // With no images nothing happens. Otherwise the index before the increment is shown modulo
      // the image count, so the shown item wraps while selectedIndex keeps growing. With 3 images
      // and selectedIndex 4, item 1 is shown and selectedIndex becomes 5.
      activity.pager.setCurrentItem(j % i);
      return;
    }
  }
}
