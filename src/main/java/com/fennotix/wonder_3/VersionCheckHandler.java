/*
 * Acts on the result of the version check. On HTTP 200 it compares the server's version code with
 * the installed one. A newer version with update flag "y" and force flag "y" sets flagM and shows
 * the forced dialog. A newer optional version shows the dialog only if the stored timestamp is
 * zero or at least four hours old. Every other outcome, including HTTP 500 and 504, continues with
 * offline login.
 */
package com.fennotix.wonder_3;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.model.region.VersionInfo;

import java.net.HttpURLConnection;

class VersionCheckHandler extends Handler {
  private final LodgingActivity activity;

  VersionCheckHandler(LodgingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (activity.loginRequest != null) {
      // The request timeout is raised to 60000 ms before the result is handled.
      activity.loginRequest.setTimeout(60000);
    }

    switch (msg.what) {
      case HttpURLConnection.HTTP_OK:
        activity.versionInfo = (VersionInfo) msg.obj;
        if (activity.versionInfo.getVersionCode() > LodgingActivity.getVersionCode(activity.activity)) {
          // An update flag other than "y" or "n" leads to no action in this branch.
          if (activity.versionInfo.getUpdateFlag().equals("y")) {
            if (activity.versionInfo.getForceFlag().equals("y")) {
              activity.flagM = true;
              activity.showVersionDialog(true, activity.versionInfo);
            } else {
              activity.lastTime = activity.cacheGet.getCacheLongG(activity.activity, "user_update_app", "update_app_key");
              long min = System.currentTimeMillis() - activity.lastTime;
              // The variable hour holds whole days and mm holds the remaining hours. Example: 5 h
              // 30 min elapsed is 19,800,000 ms, giving hour 0 and mm 5, so the prompt shows. 2 h
              // elapsed gives mm 2, so login goes on offline.
              long hour = min / (24 * 60 * 60 * 1000);
              long mm = (min - (hour * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
              long ss = ((min - (hour * 24 * 60 * 60 * 1000) - (mm * 60 * 60 * 1000)) / (60 * 1000));
              // Zero means never stamped or reset by a download start or error, so the prompt
              // shows at once.
              if (activity.lastTime != 0) {
                if (hour > 0 || mm >= 4) {
                  activity.flagM = false;
                  activity.showVersionDialog(false, activity.versionInfo);
                } else {
                  activity.loginOffline();
                }
              } else {
                activity.flagM = false;
                activity.showVersionDialog(false, activity.versionInfo);
              }
            }
          } else if (activity.versionInfo.getUpdateFlag().equals("n")) {
            activity.loginOffline();
          }
        } else {
          activity.loginOffline();
        }
        break;
      case HttpURLConnection.HTTP_INTERNAL_ERROR:
        activity.loginOffline();
        break;
      case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
        activity.loginOffline();
        break;
    }
  }

}
