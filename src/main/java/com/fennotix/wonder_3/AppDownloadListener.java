/*
 * Reacts to the update download's lifecycle for LodgingActivity. Progress events drive the
 * activity's progress bar. An error clears the "ISDownloadingM" flag, shows a short toast and
 * resets the update timestamp to zero. A finished download clears the flag, closes the dialog,
 * passes the APK file's Uri to ApkInstaller and finishes the activity.
 */
package com.fennotix.wonder_3;

import android.net.Uri;
import android.widget.Toast;

import com.tools.httputils.download.download.DownloadInfo;
import com.tools.httputils.download.listener.DownloadListener;
import com.fennotix.wonder_3.apppdate.install.ApkInstaller;

import java.io.File;

class AppDownloadListener extends DownloadListener {
  private final LodgingActivity activity;

  AppDownloadListener(LodgingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(DownloadInfo info, String errMsg, Exception e) {
    // Clearing the flag lets BackKeyListener treat the next back press as not downloading. The
    // zero timestamp stored below makes VersionCheckHandler prompt again on its next check.
    activity.cachePut.putCacheBooleanG(activity.activity, "UserDownload", "ISDownloadingM", false);
    Toast.makeText(activity.activity, "下载错误,请重新下载！！！", Toast.LENGTH_SHORT).show();
    activity.cachePut.putCacheLongG(activity.activity, "user_update_app", "update_app_key", 0L);
  }


  @Override
  public void onFinish(DownloadInfo info) {
    activity.cachePut.putCacheBooleanG(activity.activity, "UserDownload", "ISDownloadingM", false);
    activity.dismissDialog();
    // The file is looked up in activity.downloadPath under the name the download recorded, so the
    // download must have written it there.
    Uri uri = Uri.fromFile(new File(activity.downloadPath, info.getFileName()));
    ApkInstaller.install(activity.activity, uri);
    activity.finish();
  }

  @Override
  public void onProgress(DownloadInfo info) {
    // Both lengths are narrowed to int because ProgressBar takes int values. Max is reset on every
    // event so it follows the total once the total is known.
    activity.progressBar.setMax((int) info.getTotalLength());
    activity.progressBar.setProgress((int) info.getDownloadLength());
  }
}
