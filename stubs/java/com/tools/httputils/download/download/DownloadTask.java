package com.tools.httputils.download.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replacement (not served on Maven Central): fetches one DownloadInfo's URL into its target file on a
 * thread of the manager's pool, resuming a partial file with a Range request.
 */
class DownloadTask implements Runnable {

    private final DownloadManager manager;
    private final DownloadInfo info;
    private final OkHttpClient client;
    volatile boolean halted;
    private volatile Call call;

    DownloadTask(DownloadManager manager, DownloadInfo info, OkHttpClient client) {
        this.manager = manager;
        this.info = info;
        this.client = client;
    }

    /** Stops the transfer; the caller sets the state that follows. */
    void halt() {
        synchronized (info) {
            halted = true;
            if (call != null) call.cancel();
        }
    }

    @Override
    public void run() {
        synchronized (info) {
            if (halted) return;
            info.state = DownloadInfo.DOWNLOADING;
        }
        manager.save();
        manager.deliver(info, DownloadInfo.DOWNLOADING, null, null);
        File file = new File(info.getTargetPath());
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            long start = file.exists() && file.length() == info.downloadLength ? info.downloadLength : 0;
            Request.Builder builder = new Request.Builder().url(info.getUrl());
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            synchronized (info) {
                if (halted) return;
                call = client.newCall(builder.build());
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            if (response.code() != 206) start = 0;
            ResponseBody body = response.body();
            long length = body.contentLength();
            info.downloadLength = start;
            info.totalLength = length >= 0 ? start + length : 0;
            in = body.byteStream();
            out = new FileOutputStream(file, start > 0);
            byte[] buffer = new byte[8192];
            long lastReport = System.nanoTime();
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (halted) {
                    manager.save();
                    return;
                }
                out.write(buffer, 0, n);
                info.downloadLength += n;
                if (System.nanoTime() - lastReport > 200_000_000L) {
                    lastReport = System.nanoTime();
                    manager.deliver(info, DownloadInfo.DOWNLOADING, null, null);
                }
            }
            out.close();
            out = null;
            if (info.totalLength > 0 && info.downloadLength != info.totalLength) {
                throw new IOException("incomplete: " + info.downloadLength + " of " + info.totalLength + " bytes");
            }
            synchronized (info) {
                if (halted) return;
                if (info.totalLength <= 0) info.totalLength = info.downloadLength;
                info.state = DownloadInfo.FINISH;
            }
            manager.save();
            manager.deliver(info, DownloadInfo.FINISH, null, null);
        } catch (Exception e) {
            synchronized (info) {
                if (!halted) info.state = DownloadInfo.ERROR;
            }
            manager.save();
            if (halted) return;
            manager.deliver(info, DownloadInfo.ERROR, e.getMessage() != null ? e.getMessage() : e.toString(), e);
        } finally {
            close(in);
            close(out);
            if (response != null) response.close();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
