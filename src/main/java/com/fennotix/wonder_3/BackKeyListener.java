/*
 * Handles a back press on the update dialog. The response depends on flagM, which
 * VersionCheckHandler sets true for a forced update, and on the cached "ISDownloadingM" flag. A
 * forced update either asks before leaving a running download or finishes the activity. An
 * optional update either offers to abandon the download or continues with offline login.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
  private final LodgingActivity activity;

  BackKeyListener(LodgingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Only a single, non-repeated key release is handled, so one press acts once. Returning true
    // consumes the event.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && (event.getRepeatCount() == 0)) {
      // Read fresh from cache because the download listeners and UpdateConfirmListener change this
      // flag.
      activity.flagO = activity.cacheGet.getCacheBooleanG(activity.activity, "UserDownload", "ISDownloadingM");
      if (activity.flagM) {
        if (activity.flagO) {
          activity.showExitDownloadDialog();
        } else {
          activity.finish();
        }
      } else {
        if (activity.flagO) {
          activity.showAbandonDialog();
        } else {
          activity.dismissDialog();
          activity.loginOffline();
          // Stamping the current time keeps VersionCheckHandler from showing the optional prompt
          // until four hours have passed.
          activity.cachePut.putCacheLongG(activity.activity, "user_update_app", "update_app_key", System.currentTimeMillis());
        }
      }
      return true;
    }
    return false;
  }
}
