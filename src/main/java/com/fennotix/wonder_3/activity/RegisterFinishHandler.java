/*
 * Ends Registj3Activity's flow. Code 200 opens LoginActivity and finishes the host so it leaves
 * the back stack, 500 shows a fixed parse-error toast, and other codes are ignored.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterFinishHandler extends Handler
{
  final Registj3Activity host;

  RegisterFinishHandler(Registj3Activity activity)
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
      Intent intent = new Intent();
      intent.setClass(this.host, LoginActivity.class);
      this.host.startActivity(intent);
      this.host.finish();
      return;
    case 500:
    }
    // The text is fixed, so message.obj is never read for code 500.
    Toast.makeText(this.host, "数据解析异常!", Toast.LENGTH_SHORT).show();
  }
}
