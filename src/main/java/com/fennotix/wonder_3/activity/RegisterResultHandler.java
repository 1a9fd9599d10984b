/*
 * Routes a lookup result in Registj1Activity. Code 404 starts a third-party login for phoneNumber
 * with thirdPartyId cleared, 300 records phoneNumber and registerType in userInfo and opens the
 * next step, and 500 and 303 show message.obj's trimmed text.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;

class RegisterResultHandler extends Handler
{
  final Registj1Activity host;

  RegisterResultHandler(Registj1Activity activity)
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
    case 404:
      this.host.loadingDialog.dismiss();
      this.host.userInfo.setTitle(this.host.phoneNumber);
      // The id is cleared before loginThirdParty runs, so that call sees an empty value.
      this.host.thirdPartyId = "";
      this.host.loginThirdParty(this.host.activity, this.host.phoneNumber);
      return;
    case 300:
      this.host.userInfo.setTitle(this.host.phoneNumber);
      this.host.userInfo.setRegisterType(this.host.registerType);
      this.host.loadingDialog.dismiss();
      this.host.openNextStep();
      return;
    case 500:
      this.host.loadingDialog.dismiss();
      this.host.showToast(message.obj.toString().trim());
      return;
    case 303:
    }
    this.host.showToast(message.obj.toString().trim());
    this.host.loadingDialog.dismiss();
  }
}
