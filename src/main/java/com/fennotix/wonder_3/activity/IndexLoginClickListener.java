/*
 * Starts LoginActivity from IndexActivity on click through an explicit intent, leaving
 * IndexActivity open beneath it.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.view.View;

class IndexLoginClickListener
  implements View.OnClickListener
{
  final IndexActivity host;

  IndexLoginClickListener(IndexActivity activity)
  {
    this.host = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.host, LoginActivity.class);
    this.host.startActivity(intent);
  }
}
