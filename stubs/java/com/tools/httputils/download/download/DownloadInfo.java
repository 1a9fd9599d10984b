package com.tools.httputils.download.download;

import com.tools.httputils.download.listener.DownloadListener;

/**
 * Replacement (not served on Maven Central): one download task and its state. States: 0 none,
 * 1 waiting, 2 downloading, 3 paused, 4 finished, 5 error.
 */
public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private final String url;
    private final String targetPath;
    private final String fileName;
    volatile int state;
    volatile long totalLength;
    volatile long downloadLength;
    private volatile DownloadListener listener;
    DownloadTask task;

    DownloadInfo(String url, String targetPath, String fileName) {
        this.url = url;
        this.targetPath = targetPath;
        this.fileName = fileName;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
