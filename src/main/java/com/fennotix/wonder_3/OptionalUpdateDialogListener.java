/*
 * Confirm handler for the optional-update dialog. It resets the update timestamp to zero, starts
 * downloading the version's APK from the update host, shows the progress bar and hides
 * progressLayout, as the optional Wi-Fi path does.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;
import android.view.View;

import com.fennotix.wonder_3.model.region.VersionInfo;

class OptionalUpdateDialogListener implements DialogInterface.OnClickListener {
  private final LodgingActivity activity;
  private final VersionInfo appInfo;

  OptionalUpdateDialogListener(LodgingActivity activity, VersionInfo appInfo) {
    this.activity = activity;
    this.appInfo = appInfo;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.cachePut.putCacheLongG(activity.activity, "user_update_app", "update_app_key", 0L);
    activity.startDownload("http://update.example:9700" + appInfo.getApkPath());
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.progressLayout.setVisibility(View.GONE);
  }

}
