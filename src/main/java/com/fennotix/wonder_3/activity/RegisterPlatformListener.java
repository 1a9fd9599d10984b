/*
 * Relays third-party login callbacks for Registj1Activity to codeHandler as empty messages: 276 on
 * cancel, 274 on success and 275 on error, which are the codes RegisterVerifyHandler handles.
 */
package com.fennotix.wonder_3.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class RegisterPlatformListener
  implements PlatformActionListener
{
  final Registj1Activity host;

  RegisterPlatformListener(Registj1Activity activity)
  {
    this.host = activity;
  }

  @Override
  public void onCancel(Platform platform, int action)
  {
    this.host.codeHandler.sendEmptyMessage(276);
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    // phoneNumber is set to the platform user id before 274 is sent, so whichever handler acts on
    // 274 reads the new value.
    this.host.phoneNumber = platform.getDb().getUserId();
    this.host.codeHandler.sendEmptyMessage(274);
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable)
  {
    this.host.codeHandler.sendEmptyMessage(275);
  }
}
