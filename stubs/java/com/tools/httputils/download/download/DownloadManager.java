package com.tools.httputils.download.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.tools.httputils.OkHttpUtils;
import com.tools.httputils.download.listener.DownloadListener;
import com.tools.httputils.download.task.DownloadThreadPool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

/**
 * Replacement (not served on Maven Central): the download tasks of one user. addTask downloads into
 * &lt;sdcard&gt;/&lt;root&gt;/download/&lt;last URL segment&gt;; addSingleTask into a given folder.
 * The tasks and their states are kept in SharedPreferences ("httputils_download", one entry per user)
 * and survive a restart; a task that was running then comes back paused. Listeners hear every task on
 * the main thread.
 */
public class DownloadManager {

    static final String PREFS = "httputils_download";
    private static String root = "download";

    private final Context context;
    private final int userId;
    private final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String sdcard;

    DownloadManager(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        load();
    }

    public static void setRoot(String rootFolder) {
        root = rootFolder;
    }

    public void setSdcard(String dir) {
        sdcard = dir;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public List<DownloadInfo> getAllTask() {
        return tasks;
    }

    private DownloadInfo find(String url) {
        for (DownloadInfo info : tasks) {
            if (info.getUrl().equals(url)) return info;
        }
        return null;
    }

    private static String fileNameOf(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        List<String> segments = parsed == null ? null : parsed.pathSegments();
        String name = segments == null || segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return name.isEmpty() ? "download_" + Integer.toHexString(url.hashCode()) : name;
    }

    /** Adds the URL's task if it is new, then starts it unless it is running or finished. */
    public void addTask(String url, DownloadListener listener) {
        DownloadInfo info = find(url);
        if (info == null) {
            File base = sdcard != null ? new File(sdcard) : Environment.getExternalStorageDirectory();
            File folder = new File(new File(base, root), "download");
            String fileName = fileNameOf(url);
            info = new DownloadInfo(url, new File(folder, fileName).getPath(), fileName);
            tasks.add(info);
        }
        if (listener != null) info.setListener(listener);
        int state = info.getState();
        if (state == DownloadInfo.NONE || state == DownloadInfo.PAUSE || state == DownloadInfo.ERROR) {
            start(info);
        } else {
            save();
        }
    }

    /** Downloads the URL into folder afresh, replacing a task of the same URL. */
    public void addSingleTask(String url, DownloadListener listener, String folder) {
        removeSingleTaskandDelete(url);
        String fileName = fileNameOf(url);
        DownloadInfo info = new DownloadInfo(url, new File(folder, fileName).getPath(), fileName);
        info.setListener(listener);
        tasks.add(info);
        start(info);
    }

    public void removeSingleTaskandDelete(String url) {
        DownloadInfo info = find(url);
        if (info != null) {
            halt(info);
            tasks.remove(info);
            new File(info.getTargetPath()).delete();
            save();
        }
    }

    public void pauseTask(String url) {
        DownloadInfo info = find(url);
        if (info != null && (info.getState() == DownloadInfo.WAITING || info.getState() == DownloadInfo.DOWNLOADING)) {
            halt(info);
            changeState(info, DownloadInfo.PAUSE);
        }
    }

    /** Ends the task, keeping what was received; it goes back to state 0. */
    public void stopTask(String url) {
        DownloadInfo info = find(url);
        if (info != null && info.getState() != DownloadInfo.NONE && info.getState() != DownloadInfo.FINISH) {
            halt(info);
            changeState(info, DownloadInfo.NONE);
        }
    }

    /** Drops what was received and downloads the URL again. */
    public void restartTask(String url) {
        DownloadInfo info = find(url);
        if (info != null) {
            halt(info);
            new File(info.getTargetPath()).delete();
            info.downloadLength = 0;
            info.totalLength = 0;
            start(info);
        }
    }

    /** Removes the URL's task from every user's list, deleting its file. */
    public void removeTaskForAllUser(String url) {
        for (DownloadManager manager : DownloadService.managers()) {
            DownloadInfo info = manager.find(url);
            if (info != null) {
                manager.halt(info);
                manager.tasks.remove(info);
                new File(info.getTargetPath()).delete();
                manager.save();
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONArray stored = new JSONArray(String.valueOf(entry.getValue()));
                JSONArray kept = new JSONArray();
                for (int i = 0; i < stored.length(); i++) {
                    JSONObject o = stored.getJSONObject(i);
                    if (url.equals(o.getString("url"))) {
                        new File(o.getString("targetPath")).delete();
                    } else {
                        kept.put(o);
                    }
                }
                if (kept.length() != stored.length()) {
                    prefs.edit().putString(entry.getKey(), kept.toString()).apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void pauseAll() {
        for (DownloadInfo info : tasks) {
            pauseTask(info.getUrl());
        }
    }

    private void start(DownloadInfo info) {
        DownloadTask task = new DownloadTask(this, info, OkHttpUtils.getInstance().getOkHttpClient());
        synchronized (info) {
            info.task = task;
            info.state = DownloadInfo.WAITING;
        }
        save();
        deliver(info, DownloadInfo.WAITING, null, null);
        threadPool.getExecutor().execute(task);
    }

    private void halt(DownloadInfo info) {
        DownloadTask task = info.task;
        if (task != null) {
            task.halt();
            threadPool.getExecutor().remove(task);
            info.task = null;
        }
    }

    private void changeState(DownloadInfo info, int state) {
        synchronized (info) {
            info.state = state;
        }
        save();
        deliver(info, state, null, null);
    }

    /** Calls the listener the task holds at the time of delivery, on the main thread. */
    void deliver(final DownloadInfo info, final int state, final String errorMsg, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener == null) return;
                listener.onProgress(info);
                if (state == DownloadInfo.FINISH) {
                    listener.onFinish(info);
                } else if (state == DownloadInfo.ERROR) {
                    listener.onError(info, errorMsg, e);
                }
            }
        });
    }

    synchronized void save() {
        JSONArray array = new JSONArray();
        try {
            for (DownloadInfo info : tasks) {
                JSONObject o = new JSONObject();
                o.put("url", info.getUrl());
                o.put("targetPath", info.getTargetPath());
                o.put("fileName", info.getFileName());
                o.put("state", info.getState());
                o.put("totalLength", info.getTotalLength());
                o.put("downloadLength", info.getDownloadLength());
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("user_" + userId, array.toString()).apply();
    }

    private void load() {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user_" + userId, null);
        if (stored == null) return;
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DownloadInfo info = new DownloadInfo(o.getString("url"), o.getString("targetPath"), o.getString("fileName"));
                int state = o.getInt("state");
                info.state = state == DownloadInfo.WAITING || state == DownloadInfo.DOWNLOADING ? DownloadInfo.PAUSE : state;
                info.totalLength = o.getLong("totalLength");
                info.downloadLength = o.getLong("downloadLength");
                tasks.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
