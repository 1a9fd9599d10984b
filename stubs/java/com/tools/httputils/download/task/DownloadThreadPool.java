package com.tools.httputils.download.task;

/**
 * Replacement (not served on Maven Central): holds the executor of one DownloadManager (three
 * downloads at a time).
 */
public class DownloadThreadPool {

    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
