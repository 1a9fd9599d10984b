/*
 * Click handler for the optional-update button. On Wi-Fi it resets the update timestamp, starts
 * the APK download, shows the progress bar and hides progressLayout. Off Wi-Fi it passes the
 * version info to showUpdateDialog.
 */
package com.fennotix.wonder_3;

import android.view.View;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.model.region.VersionInfo;

class OptionalUpdateClickListener implements View.OnClickListener {
  private final LodgingActivity activity;
  private final VersionInfo appInfo;

  OptionalUpdateClickListener(LodgingActivity activity, VersionInfo appInfo) {
    this.activity = activity;
    this.appInfo = appInfo;
  }

  @Override
  public void onClick(View v) {
    if (CommonUtil.isWifi(activity.activity)) {
      activity.cachePut.putCacheLongG(activity.activity, "user_update_app", "update_app_key", 0L);
      activity.startDownload("http://update.example:9700" + appInfo.getApkPath());
      activity.progressBar.setVisibility(View.VISIBLE);
      // This path hides progressLayout, whereas the forced-update path hides updateLayout.
      activity.progressLayout.setVisibility(View.GONE);
    } else {
      activity.showUpdateDialog(appInfo);
    }
  }
}
