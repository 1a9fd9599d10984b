/*
 * Extracts a downloaded book's zip on a background thread and reports the result through
 * broadcasts. onCreate opens the book store for the cached pid. onStartCommand reads the paths
 * from the intent extras and checks the book's stored state, then queues an UnzipTask with an
 * UnzipProgressListener. That listener calls sendProgressBroadcast, bookDao and stopSelf from the
 * worker thread, so those members are package-visible.
 */
package com.fennotix.wonder_3.service.unzip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnZipService extends Service {

    private String tag = UnZipService.class.getSimpleName();
    /**
     * A single worker thread keeps extraction off the main thread; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    BookDao bookDao;

    /**
     * Any action other than "unzip_progress" or "unzip_success" is sent as "unzip_error". Only
     * progress carries counts, e.g. (3, 10) sends unzip_progress=3 and unzip_max=10.
     */
    final void sendProgressBroadcast(String action, int progress, int max) {
        Intent intent = new Intent();
        if (TextUtils.equals(action, "unzip_progress")) {
            intent.setAction("unzip_progress");
            intent.putExtra("unzip_max", max);
            intent.putExtra("unzip_progress", progress);
        } else if (TextUtils.equals(action, "unzip_success")) {
            intent.setAction("unzip_success");
        } else {
            intent.setAction("unzip_error");
        }
        sendBroadcast(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(tag, "onCreate");
        new UserInfoCache(this);
        String teacherPid = UserInfoCache.getPid(this);
        bookDao = BookDao.getInstance(getApplication(), teacherPid);
    }

    @Override
    public void onDestroy() {
        Log.e(tag, "onDestroy");
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Set once a task is queued; while it is true, later start requests only show a toast and
     * return 0.
     */
    private boolean unzipping = false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = 0;
        Log.e(tag, "onStartCommand");
        if (intent != null) {
            if (unzipping) Toast.makeText(this,
                    "正在安装其他资源，请稍候", Toast.LENGTH_SHORT).show();
            else {
                final String downUrl = intent.getStringExtra("down_url");
                final String filePath = intent.getStringExtra("file_path");
                final String unzipPath = intent.getStringExtra("unzip_path");
                final String fileName = intent.getStringExtra("file_name");
                final String parent = intent.getStringExtra("parent");
                String state = bookDao.getState(downUrl);
                // Only the states "primitive" and "fail" start extraction; any other state, null
                // included, queues nothing but still returns the default start result.
                if (TextUtils.equals(state, "primitive") || TextUtils.equals(state, "fail")) {
                    unzipping = true;
                    executor.execute(new UnzipTask(this, filePath, unzipPath,
                            new UnzipProgressListener(this, downUrl, parent, unzipPath, fileName, filePath)));
                }
                result = super.onStartCommand(intent, flags, startId);
            }
        }
        return result;
    }

}
