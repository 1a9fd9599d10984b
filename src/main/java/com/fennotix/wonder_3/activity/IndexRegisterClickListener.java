/*
 * Starts Registj1Activity from IndexActivity on click through an explicit intent, leaving
 * IndexActivity open beneath it.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.view.View;

class IndexRegisterClickListener
  implements View.OnClickListener
{
  final IndexActivity host;

  IndexRegisterClickListener(IndexActivity activity)
  {
    this.host = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.host, Registj1Activity.class);
    this.host.startActivity(intent);
  }
}
