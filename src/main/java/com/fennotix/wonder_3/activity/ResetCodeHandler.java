/*
 * Handles the code request for Regist_zhaohuimima. Code 200 re-enables sendCodeButton and keeps
 * message.obj as verifyToken, while 504 and 700 show message.obj's text and stop the countdown.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;

class ResetCodeHandler extends Handler
{
  final Regist_zhaohuimima host;

  ResetCodeHandler(Regist_zhaohuimima activity)
  {
    this.host = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 200:
      this.host.sendCodeButton.setEnabled(true);
      this.host.verifyToken = message.obj.toString();
      return;
    case 504:
    case 700:
    }
    this.host.showToast(message.obj.toString().trim());
    this.host.countDownTimer.cancel();
    // cancel alone does not run onFinish, so onFinish is called directly to apply the timer's end
    // state at once.
    this.host.countDownTimer.onFinish();
  }
}
