package com.tools.httputils.download.listener;

import com.tools.httputils.download.download.DownloadInfo;

/**
 * Replacement (not served on Maven Central): hears one download task, always on the main thread.
 * onProgress comes with the bytes received and with every change of state (the last one included);
 * onFinish or onError follow it when the task ends.
 */
public abstract class DownloadListener {

    private Object userTag;

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
