/*
 * Handles a list result for Registj5Activity. Code 200 with entries shows a picker from
 * createCityPicker on pendingView and resets the school and class fields, code 500 shows the error
 * text, and other codes are ignored.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.DatePickerPanel;

import java.util.List;

class KindergartenListHandler extends Handler
{
  final Registj5Activity host;

  KindergartenListHandler(Registj5Activity activity)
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
      this.host.loadingDialog.dismiss();
      List list = (List)message.obj;
      // An empty list stops here with a toast, so the picker is never built and the fields stay as
      // they were.
      if (list.size() == 0)
      {
        Toast.makeText(this.host.appContext, "该省份下的市区没有幼儿园", Toast.LENGTH_SHORT).show();
        return;
      }
      DatePickerPanel panel = new DatePickerPanel(this.host.appContext);
      panel.setCallback(panel.createCityPicker(this.host.pendingView, list));
      // cityText is left as it is, and only schoolText and classText are reset.
      this.host.schoolText.setText("");
      this.host.schoolText.setHint("所在的幼儿园");
      this.host.classText.setText("");
      this.host.classText.setHint("所在幼儿园班级");
      return;
    case 500:
    }
    Toast.makeText(this.host.appContext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    this.host.loadingDialog.dismiss();
  }
}
