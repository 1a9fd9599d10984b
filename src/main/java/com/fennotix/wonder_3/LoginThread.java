/*
 * Runnable that runs the login decision on its own thread with its own Looper. For type "login" it
 * starts the activity's services, stores the login type and compares today's date with the cached
 * "currenttime". A network request through LoginRequester is made only when the network is up and
 * the two dates differ. Otherwise it posts code 1, or code 0 for any other login type.
 * LoginResultHandler receives every code on this thread's looper.
 */
package com.fennotix.wonder_3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennotix.wonder_3.service.LoginRequester;
import com.fennotix.wonder_3.util2.NetworkUtils;

class LoginThread implements Runnable {
  final LodgingActivity activity;
  private final String loginType;
  /**
   * 开始时间
   */
  long startTime;
  /**
   * 完成时间
   */
  long endTime;
  /**
   * 最小显示时间为2秒
   */
  long minDurationMillis;
  /**
   * Created in run, after Looper.prepare, so it binds to this thread's looper.
   */
  private Handler handler;

  LoginThread(LodgingActivity activity, String loginType) {
    this.activity = activity;
    this.loginType = loginType;
    //设置显示时间
    minDurationMillis = 2000;
    startTime = 0;
    endTime = 0;
  }

  @Override
  public void run() {
    // Must come before the Handler is built, since a Handler needs the current thread's Looper.
    Looper.prepare();
    startTime = System.currentTimeMillis();
    handler = new LoginResultHandler(this);
    if (TextUtils.equals(this.loginType, "login")) {
      activity.startServices(handler);// 开启服务
      activity.cachePut.putCacheStringG(activity.getApplicationContext(), "login_type", "type", "login");
      // These two activity fields hold today's date and the cached date. When they are equal, the
      // network request is skipped and code 1 is posted.
      activity.downloadUrl = activity.getCurrentDate();
      activity.downloadName = activity.cacheGet.getCacheStringG(activity.getApplicationContext(), "UserInfo", "currenttime");
      if (NetworkUtils.isNetworkConnected(activity)) {
        if (TextUtils.equals(activity.downloadUrl, activity.downloadName)) {
          handler.sendEmptyMessage(1);
        } else {
          boolean flag = activity.cacheGet.getCacheBooleanG(activity.activity, "UserInfo", "is_other_login");
          String name = activity.cacheGet.getCacheStringG(activity.getApplicationContext(), "UserInfo", "uname");
          String password = activity.cacheGet.getCacheStringG(activity.getApplicationContext(), "UserInfo", "password");
          LoginRequester loginRequest = new LoginRequester(activity.activity,
                  handler);
          // The credentials and the "is_other_login" flag come from the cache. Results reach the
          // handler, which relays them after the minimum display time.
          loginRequest.login(name, password, flag);// 登陆
        }
      } else {
        handler.sendEmptyMessage(1);
      }
    } else {
      handler.sendEmptyMessage(0);
    }
    // Blocks here, dispatching messages to the handler until the looper is quit.
    Looper.loop();
  }
}
