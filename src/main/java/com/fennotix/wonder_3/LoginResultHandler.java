/*
 * Receives login result codes on the LoginThread's looper and relays them to the activity's
 * messageHandler. Before relaying, it waits until at least minDurationMillis have passed since
 * startTime. Code 1000 first clears the stored user name, password, date and login type and
 * uploads pending files, then forwards msg.obj with the code.
 */
package com.fennotix.wonder_3;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

import java.net.HttpURLConnection;

class LoginResultHandler extends Handler {
  private final LoginThread loginThread;

  LoginResultHandler(LoginThread loginThread) {
    this.loginThread = loginThread;
  }

  @Override
  public void handleMessage(Message msg) {
    loginThread.endTime = System.currentTimeMillis();
    // Example: startTime 0, endTime 500, minimum 2000 gives a sleep of 1500 ms. The sleep blocks
    // the login thread, whose looper runs this handler, not the UI thread.
    if (loginThread.endTime - loginThread.startTime < loginThread.minDurationMillis) {
      try {
        Thread.sleep(loginThread.minDurationMillis - loginThread.endTime + loginThread.startTime);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    // Codes 0 and 1 are posted by LoginThread itself. Any code not listed here matches no case and
    // is not forwarded.
    switch (msg.what) {
      case 0: {
        loginThread.activity.messageHandler.sendEmptyMessage(0);
        break;
      }
      case 1: {
        loginThread.activity.messageHandler.sendEmptyMessage(1);
        break;
      }
      case 1000: {
        loginThread.activity.cachePut.putCacheStringG(loginThread.activity.getApplicationContext(), "UserInfo", "uname", "");
        loginThread.activity.cachePut.putCacheStringG(loginThread.activity.getApplicationContext(), "UserInfo", "password", "");
        loginThread.activity.cachePut.putCacheStringG(loginThread.activity.getApplicationContext(), "UserInfo", "currenttime", "");
        loginThread.activity.cachePut.putCacheStringG(loginThread.activity.activity, "login_type", "type", "");
        CommonUtil.uploadPendingFiles(loginThread.activity.activity);
        // The payload in msg.obj is passed on unchanged with code 1000.
        loginThread.activity.messageHandler.obtainMessage(1000, msg.obj).sendToTarget();
        break;
      }
      case 1001: {
        loginThread.activity.messageHandler.sendEmptyMessage(1001);
        break;
      }
      case HttpURLConnection.HTTP_GATEWAY_TIMEOUT: {// 登录超时
        loginThread.activity.messageHandler.sendEmptyMessage(HttpURLConnection.HTTP_GATEWAY_TIMEOUT);
        break;
      }
    }
  }

}
