/*
 * Handles code requests and third-party results for Registj1Activity. Code 200 stores message.obj
 * as openId, 274 starts loginWithOpenId, and the error, timeout and cancel codes close the dialog
 * and show a toast.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterVerifyHandler extends Handler
{
  final Registj1Activity host;

  RegisterVerifyHandler(Registj1Activity activity)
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
      this.host.openId = message.obj.toString();
      // Code 200 closes no dialog and changes only openId.
      return;
    case 500:
      this.host.loadingDialog.dismiss();
      this.host.showToast(message.obj.toString().trim());
      return;
    case 700:
      // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to run the
      // finish handling now. With no break, 700 then shares the 504 branch below.
      this.host.countDownTimer.cancel();
      this.host.countDownTimer.onFinish();
    case 504:
      // No dialog is open while the phone number's code is asked for.
      if (this.host.loadingDialog != null) this.host.loadingDialog.dismiss();
      this.host.showToast(message.obj.toString().trim());
      return;
    case 274:
      // phoneNumber holds the value last assigned to it, such as the platform user id set by
      // RegisterPlatformListener.onComplete.
      this.host.loginWithOpenId(this.host.phoneNumber);
      return;
    case 275:
      this.host.loadingDialog.dismiss();
      Toast.makeText(this.host.activity, "请检查是否安装最新客户端", Toast.LENGTH_SHORT).show();
      return;
    case 276:
    }
    this.host.loadingDialog.dismiss();
    Toast.makeText(this.host.activity, "取消", Toast.LENGTH_SHORT).show();
  }
}
