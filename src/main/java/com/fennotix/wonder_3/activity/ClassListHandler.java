/*
 * Turns a class list result into a nested picker on Registj5Activity's pendingView, wired to
 * cityPickListener, or shows a toast for an empty list or for code 500.
 */
package com.fennotix.wonder_3.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.DatePickerPanel;

import java.util.List;

class ClassListHandler extends Handler
{
  final Registj5Activity host;

  ClassListHandler(Registj5Activity activity)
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
        Toast.makeText(this.host.appContext, "该学校未添加班级", Toast.LENGTH_SHORT).show();
        break;
      }
      DatePickerPanel panel = new DatePickerPanel(this.host);
      panel.setCallback(panel.createNestedPicker(this.host.pendingView, this.host.cityPickListener, list));
      break;
    case 500:
      Toast.makeText(this.host, message.obj.toString(), Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
    // Runs after every code, known or not, so the loading dialog closes even when the message is
    // otherwise ignored.
    this.host.loadingDialog.dismiss();
  }
}
