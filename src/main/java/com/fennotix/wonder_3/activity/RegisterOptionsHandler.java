/*
 * Closes Registj3Activity's loading dialog for every message. Then code 200 shows a picker of the
 * String[] in message.obj on clickedView, 500 shows the String in message.obj, and 504 shows a
 * fixed text.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterOptionsHandler extends Handler
{
  final Registj3Activity host;

  RegisterOptionsHandler(Registj3Activity activity)
  {
    this.host = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.host.loadingDialog.dismiss();
    switch (message.what)
    {
    default:
      return;
    case 200:
      String[] options = (String[])message.obj;
      this.host.showOptionsPicker(this.host.clickedView, options);
      return;
    case 500:
      // The cast needs message.obj to be a String, and any other type throws ClassCastException.
      Toast.makeText(this.host, (String)message.obj, Toast.LENGTH_SHORT).show();
      return;
    case 504:
    }
    Toast.makeText(this.host, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
  }
}
