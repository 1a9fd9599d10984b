/*
 * Confirm action of the exit-download dialog: closes the version dialog, clears the ISDownloadingM
 * flag, removes the update task with its file, and finishes the activity.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;

class DownloadExitListener implements DialogInterface.OnClickListener {
    final LodgingActivity activity;

    DownloadExitListener(LodgingActivity mActy) {
        activity = mActy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog();
        activity.cachePut.putCacheBooleanG(activity.activity, "UserDownload", "ISDownloadingM", false);
        activity.downloadManager.removeSingleTaskandDelete("http://update.example:9700"
                + activity.versionInfo.getUrlPath());
        activity.finish();
    }

}
