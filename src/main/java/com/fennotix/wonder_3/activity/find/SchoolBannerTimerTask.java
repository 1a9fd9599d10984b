/*
 * Each timer run posts code 4097 to timerHandler, moving the banner step from the timer's thread
 * to the handler's thread.
 */
package com.fennotix.wonder_3.activity.find;

import java.util.TimerTask;

class SchoolBannerTimerTask extends TimerTask
{
  final SchoolDetailActivity activity;

  SchoolBannerTimerTask(SchoolDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    activity.timerHandler.sendEmptyMessage(4097);
  }
}
