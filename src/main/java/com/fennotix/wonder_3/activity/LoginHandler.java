/*
 * Drives LoginActivity's reaction to login outcomes posted as message codes, including the codes
 * 274, 275 and 276 that LoginPlatformListener sends. Failure codes close the loading dialog and
 * show a toast, and 274 continues with fetchUserInfo for the stored account. Code 1001 completes
 * the login: it caches the credentials and time, syncs local data, starts the TCP receiver with a
 * MessageDispatcher, records the login type and opens the main tab. Code 1002 sends the user to
 * registration instead, and unknown codes are ignored.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fennotix.wonder_3.net.MessageDispatcher;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.util2.FormatUtils;

class LoginHandler extends Handler
{
  final LoginActivity host;

  LoginHandler(LoginActivity activity)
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
      Toast.makeText(this.host, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
      // The dialog may be missing or already closed, so each branch checks both before dismissing
      // it.
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      return;
    case 400:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      Toast.makeText(this.host.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 1000:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      Toast.makeText(this.host.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 274:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      // When LoginPlatformListener.onComplete posts 274, account already holds the platform user
      // id, because the listener assigns it before sending.
      this.host.fetchUserInfo(this.host.account);
      return;
    case 275:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      this.host.enableButtons();
      Toast.makeText(this.host.activity, "请检查是否安装最新客户端", Toast.LENGTH_SHORT).show();
      return;
    case 276:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      Toast.makeText(this.host.activity, "取消", Toast.LENGTH_SHORT).show();
      return;
    case 1001:
      // Credentials are cached before the IM connection starts, so they are stored even if a later
      // step throws.
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "UserInfo", "uname", this.host.account);
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "UserInfo", "password", this.host.password);
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "UserInfo", "currenttime", this.host.getCurrentDate());
      Log.e(this.host.tag, "Http登陆成功，开始登陆IM");
      this.host.syncLocalData();
      String str = FormatUtils.padLeftZeros(message.obj.toString());
      this.host.tcpReceive = TCPReceive.getInstance(this.host.activity, this.host.loginHandler, str);
      MessageDispatcher dispatcher = new MessageDispatcher(null, this.host.activity, null);
      this.host.tcpReceive.setDataListener(dispatcher);
      this.host.cachePut.putCacheStringG(this.host.getApplicationContext(), "login_type", "type", "login");
      this.host.openMainTab();
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
      {
        this.host.loadingDialog.dismiss();
        return;
      }
      // This is reached only when no dialog was showing, and it ends the method just as the return
      // above does.
      break;
    case 1002:
      if ((this.host.loadingDialog != null) && (this.host.loadingDialog.isShowing()))
        this.host.loadingDialog.dismiss();
      Intent intent = new Intent(this.host.activity, Registj1Activity.class);
      this.host.startActivityForFinish(intent);
    }
  }
}
