/*
 * Handles the result of a list load for Registj5Activity. Code 200 with entries shows a picker
 * from createProvincePicker on pendingView and resets the city, school and class fields to their
 * hints, code 500 shows the error text, and other codes are ignored without touching the loading
 * dialog.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.DatePickerPanel;

import java.util.List;

class CityListHandler extends Handler
{
  final Registj5Activity host;

  CityListHandler(Registj5Activity activity)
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
      // An empty list stops here with a toast, so no picker is built and the dependent fields keep
      // their values.
      if (list.size() == 0)
      {
        Toast.makeText(this.host.appContext, "未添加省份", Toast.LENGTH_SHORT).show();
        return;
      }
      DatePickerPanel panel = new DatePickerPanel(this.host.appContext);
      panel.setCallback(panel.createProvincePicker(this.host.pendingView, list));
      this.host.cityText.setText("");
      this.host.cityText.setHint("所在市");
      this.host.schoolText.setText("");
      this.host.schoolText.setHint("所在的幼儿园");
      this.host.classText.setText("");
      this.host.classText.setHint("所在幼儿园班级");
      return;
    // Only code 500 leaves the switch and reaches the toast and dismissal below, and message.obj
    // must be non-null there.
    case 500:
    }
    Toast.makeText(this.host.appContext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    this.host.loadingDialog.dismiss();
  }
}
