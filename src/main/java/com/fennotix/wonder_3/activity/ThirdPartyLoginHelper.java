/*
 * Starts a third-party login through ShareSDK for one of three platforms picked by a short name,
 * and reports the outcome to the PlatformActionListener given at construction. Each private method
 * takes the same steps: drop any valid stored authorization, apply SSOSetting(false), attach the
 * listener and request the user's profile.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ThirdPartyLoginHelper
{
  private PlatformActionListener listener;

  public ThirdPartyLoginHelper(Activity activity, PlatformActionListener listener)
  {
    // ShareSDK is initialized with the activity each time a helper is built, before any platform
    // is requested.
    ShareSDK.initSDK(activity);
    this.listener = listener;
  }

  private void loginWithQq()
  {
    Platform platform = ShareSDK.getPlatform(QQ.NAME);
    // Removing a still-valid authorization makes each call go through a fresh authorization
    // instead of reusing the stored account.
    if (platform.isAuthValid())
      platform.removeAccount();
    platform.SSOSetting(false);
    platform.setPlatformActionListener(this.listener);
    // The result arrives only through the listener's onComplete, onError or onCancel.
    platform.showUser(null);
  }

  private void loginWithWechat()
  {
    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
    if (platform.isAuthValid())
      platform.removeAccount();
    platform.SSOSetting(false);
    platform.setPlatformActionListener(this.listener);
    platform.showUser(null);
  }

  private void loginWithWeibo()
  {
    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
    if (platform.isAuthValid())
      platform.removeAccount();
    platform.SSOSetting(false);
    platform.setPlatformActionListener(this.listener);
    platform.showUser(null);
  }

  public void loginWithPlatform(String platformName)
  {
    // Only "qq", "blog" and "wechat" are acted on, and any other name does nothing. A null name
    // throws NullPointerException from the string switch.
    switch (platformName)
    {
    default:
      return;
    case "qq":
      loginWithQq();
      return;
    case "blog":
      loginWithWeibo();
      return;
    case "wechat":
    }
    loginWithWechat();
  }
}
