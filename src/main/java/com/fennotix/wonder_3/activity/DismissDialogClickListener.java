/*
 * Closes Registj3Activity's popup window on click, and the null check makes a click before any
 * popup exists do nothing.
 */
package com.fennotix.wonder_3.activity;

import android.view.View;

class DismissDialogClickListener
  implements View.OnClickListener
{
  final Registj3Activity host;

  DismissDialogClickListener(Registj3Activity activity)
  {
    this.host = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.host.popupWindow != null)
      this.host.popupWindow.dismiss();
  }
}
