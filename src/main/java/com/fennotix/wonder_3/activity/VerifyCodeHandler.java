/*
 * Updates Registj5Activity after a verification request. Codes 200 and 600 lock the province,
 * city, school and class fields and set isRegistered, while 500 re-enables the submit button for a
 * retry and clears isRegistered.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennotix.wonder_3.R;

class VerifyCodeHandler extends Handler
{
  final Registj5Activity host;

  VerifyCodeHandler(Registj5Activity activity)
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
      Toast.makeText(this.host, message.obj.toString(), Toast.LENGTH_SHORT).show();
      // Only the button's background and label change here, and its enabled state is left as it
      // was.
      this.host.submitButton.setBackgroundResource(R.drawable.shape_button_defaultg);
      this.host.submitButton.setText("等待验证");
      this.host.provinceText.setEnabled(false);
      this.host.cityText.setEnabled(false);
      this.host.schoolText.setEnabled(false);
      this.host.classText.setEnabled(false);
      this.host.isRegistered = true;
      return;
    case 500:
      this.host.submitButton.setEnabled(true);
      this.host.submitButton.setText("立即验证");
      this.host.submitButton.setBackgroundResource(R.drawable.shape_btn_submit);
      Toast.makeText(this.host, message.obj.toString(), Toast.LENGTH_SHORT).show();
      this.host.isRegistered = false;
      return;
    case 600:
    }
    // message.obj must be non-null, and TextUtils.isEmpty then only swaps an empty string for the
    // default label.
    String str = message.obj.toString();
    if (TextUtils.isEmpty(str))
      str = "等待验证";
    this.host.submitButton.setText(str);
    // Unlike 200, code 600 also calls finishForAnim with 10000.
    this.host.finishForAnim(10000);
    this.host.provinceText.setEnabled(false);
    this.host.cityText.setEnabled(false);
    this.host.schoolText.setEnabled(false);
    this.host.classText.setEnabled(false);
    this.host.isRegistered = true;
  }
}
