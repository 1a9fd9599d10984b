/*
 * Turns a list result into a picker from createCallbackListPicker on Registj5Activity's
 * pendingView, wired to provincePickListener, and clears the class field. An empty list or code
 * 500 shows a toast instead.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.DatePickerPanel;

import java.util.List;

class SchoolListHandler extends Handler
{
  final Registj5Activity host;

  SchoolListHandler(Registj5Activity activity)
  {
    this.host = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 200:
      List list = (List)message.obj;
      if (list.size() == 0)
      {
        Toast.makeText(this.host.appContext, "该省市没有添加学校", Toast.LENGTH_SHORT).show();
        break;
      }
      DatePickerPanel panel = new DatePickerPanel(this.host);
      panel.setCallback(panel.createCallbackListPicker(this.host.pendingView, this.host.provincePickListener, list));
      this.host.classText.setText("");
      this.host.classText.setHint("所在幼儿园班级");
      break;
    case 500:
      Toast.makeText(this.host, message.obj.toString(), Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
    // Dismissal follows every code, so an ignored message still closes the dialog.
    this.host.loadingDialog.dismiss();
  }
}
