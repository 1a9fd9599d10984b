/*
 * After a comment-page reply the progress dialog is dismissed for any code, and only code 200
 * reloads the comments from page 1.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;

class CommentPageHandler extends Handler
{
  final FindPingLunActivity activity;

  CommentPageHandler(FindPingLunActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    activity.progressDialog.dismiss();
    switch (msg.what)
    {
    default:
      return;
    case 200:
    }
    this.activity.loadComments(1);
  }
}
