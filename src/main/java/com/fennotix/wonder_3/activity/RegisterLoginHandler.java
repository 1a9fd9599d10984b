/*
 * Handles login result codes for Registj1Activity. Codes 504, 400 and 1000 close the dialog and
 * show message.obj's text. Code 1001 caches phoneNumber and thirdPartyId as the user name and
 * password along with the current date, syncs local data, starts the TCP receiver with a
 * MessageDispatcher, records the login type and opens the tab activity. Code 1002 only closes the
 * dialog, and unknown codes do nothing.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fennotix.wonder_3.net.MessageDispatcher;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.util2.FormatUtils;

class RegisterLoginHandler extends Handler
{
  final Registj1Activity host;

  RegisterLoginHandler(Registj1Activity activity)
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
    case 504:
      Toast.makeText(this.host.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
      // loadingDialog is dismissed here and below without a null check, so it must exist whenever
      // one of these codes arrives.
      this.host.loadingDialog.dismiss();
      return;
    case 400:
      this.host.loadingDialog.dismiss();
      Toast.makeText(this.host.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 1000:
      this.host.loadingDialog.dismiss();
      Toast.makeText(this.host.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 1001:
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "UserInfo", "uname", this.host.phoneNumber);
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "UserInfo", "password", this.host.thirdPartyId);
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "UserInfo", "currenttime", this.host.getCurrentDate());
      Log.e(this.host.tag, "Http登陆成功，开始登陆IM");
      // Local data is synced before the TCP receiver is created, and message.obj must be non-null
      // because its string goes through FormatUtils.padLeftZeros.
      this.host.syncLocalData();
      String str = FormatUtils.padLeftZeros(message.obj.toString());
      this.host.tcpReceiver = TCPReceive.getInstance(this.host.activity, this.host.loginHandler, str);
      MessageDispatcher dispatcher = new MessageDispatcher(null, this.host.activity, null);
      this.host.tcpReceiver.setDataListener(dispatcher);
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "login_type", "type", "login");
      this.host.openTabActivity();
      this.host.loadingDialog.dismiss();
      return;
    case 1002:
    }
    this.host.loadingDialog.dismiss();
  }
}
