/*
 * Relays third-party login callbacks to LoginActivity by posting empty messages to loginHandler:
 * 276 on cancel, 274 on success and 275 on error, so the follow-up work runs in that handler and
 * not in the callback.
 */
package com.fennotix.wonder_3.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class LoginPlatformListener
  implements PlatformActionListener
{
  final LoginActivity host;

  LoginPlatformListener(LoginActivity activity)
  {
    this.host = activity;
  }

  @Override
  public void onCancel(Platform platform, int action)
  {
    this.host.loginHandler.sendEmptyMessage(276);
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    // Both fields are written before the message is sent, so the handler reads the new account and
    // an empty password.
    this.host.account = platform.getDb().getUserId();
    this.host.password = "";
    this.host.loginHandler.sendEmptyMessage(274);
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable)
  {
    this.host.loginHandler.sendEmptyMessage(275);
  }
}
