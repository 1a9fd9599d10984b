/*
 * Reacts to a password reset result for Regist_zhaohuimima. Code 200 shows the server text and
 * opens LoginActivity, while 500 and 504 re-enable sendCodeButton and show an error.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ResetPasswordHandler extends Handler
{
  final Regist_zhaohuimima host;

  ResetPasswordHandler(Regist_zhaohuimima activity)
  {
    this.host = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 200:
      this.host.showToast(message.obj.toString().trim());
      // The host is not finished, so it stays beneath LoginActivity.
      this.host.startActivity(new Intent(this.host.activity, LoginActivity.class));
      break;
    case 500:
      this.host.sendCodeButton.setEnabled(true);
      this.host.showToast(message.obj.toString().trim());
      break;
    case 504:
      this.host.sendCodeButton.setEnabled(true);
      this.host.showToast("服务器请求失败,请稍后再试");
      break;
    default:
      break;
    }
    // Runs for every code, unknown ones included.
    this.host.loadingDialog.dismiss();
  }
}
