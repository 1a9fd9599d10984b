/*
 * Reacts to a lookup result for LoginActivity. Codes 303 and 500 show the trimmed text from
 * message.obj, 300 opens Registj1Activity through startActivityForFinish, 404 continues with
 * loginWithOther for the current account, and other codes are ignored.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginResultHandler extends Handler
{
  final LoginActivity host;

  LoginResultHandler(LoginActivity activity)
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
    case 303:
      // Unlike 500, this code shows the toast before closing the dialog, and both codes need a
      // non-null message.obj because they call toString on it.
      this.host.showToast(message.obj.toString().trim());
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
      {
        this.host.loadingDialog.dismiss();
        return;
      }
      // This is reached only when no dialog was showing, and it acts as a return.
      break;
    case 500:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      this.host.showToast(message.obj.toString().trim());
      return;
    case 300:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      Intent intent = new Intent(this.host.activity, Registj1Activity.class);
      this.host.startActivityForFinish(intent);
      return;
    case 404:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      this.host.loginWithOther(this.host.activity, this.host.account);
    }
  }
}
