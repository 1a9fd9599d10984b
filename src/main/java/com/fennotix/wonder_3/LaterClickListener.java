/*
 * Defers the update. It closes the dialog, continues with offline login and records the current
 * time, which keeps the optional prompt away for four hours.
 */
package com.fennotix.wonder_3;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
  private final LodgingActivity activity;

  LaterClickListener(LodgingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dismissDialog();
    activity.loginOffline();
    activity.cachePut.putCacheLongG(activity.activity, "user_update_app", "update_app_key", System.currentTimeMillis());
  }
}
