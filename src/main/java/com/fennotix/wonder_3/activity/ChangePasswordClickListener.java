/*
 * Opens the Regist_zhaohuimima screen when a view in Regist_chongzhimima is clicked, using an
 * explicit intent that names the target class, and leaves the host activity open beneath it.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener
  implements View.OnClickListener
{
  final Regist_chongzhimima host;

  ChangePasswordClickListener(Regist_chongzhimima activity)
  {
    this.host = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.host, Regist_zhaohuimima.class);
    this.host.startActivity(intent);
  }
}
