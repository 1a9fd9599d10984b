/*
 * Abandons a running download on confirm. It closes the dialog, clears the downloading flag,
 * removes the task and its file, rebuilds the views through setupViews and stamps the current
 * time, so the optional prompt stays away for four hours.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
  private final LodgingActivity activity;

  UpdateConfirmListener(LodgingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.dismissDialog();
    activity.cachePut.putCacheBooleanG(activity.activity, "UserDownload", "ISDownloadingM", false);
    // The key must be built exactly as in startDownload's callers, or the task is not found.
    activity.downloadManager.removeSingleTaskandDelete("http://update.example:9700" + activity.versionInfo.getApkPath());
    activity.setupViews();
    activity.cachePut.putCacheLongG(activity.activity, "user_update_app", "update_app_key", System.currentTimeMillis());
  }
}
