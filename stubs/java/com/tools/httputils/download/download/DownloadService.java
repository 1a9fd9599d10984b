package com.tools.httputils.download.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement (not served on Maven Central): hands out one DownloadManager per user id for the
 * life of the process (a plain holder, not an Android Service).
 */
public class DownloadService {

    private static final Map<Integer, DownloadManager> managers = new HashMap<>();

    public static synchronized DownloadManager getDownloadManager(Context context, int userId) {
        DownloadManager manager = managers.get(userId);
        if (manager == null) {
            manager = new DownloadManager(context, userId);
            managers.put(userId, manager);
        }
        return manager;
    }

    /** Pauses every running download and forgets the managers (at sign-out). */
    public static synchronized void destoryInstance() {
        for (DownloadManager manager : managers.values()) {
            manager.pauseAll();
        }
        managers.clear();
    }

    static synchronized List<DownloadManager> managers() {
        return new ArrayList<>(managers.values());
    }
}
