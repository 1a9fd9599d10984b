/*
 * Application object that installs a crash handler, sets the default font, configures the shared
 * OkHttpUtils client and keeps a static list of open activities. Activities register through
 * addActivity and removeActivity; the three finishAll methods finish every listed activity and
 * then end the process or call TCPReceive.
 */
package com.fennotix.wonder_3;

import android.app.Activity;
import android.app.Application;

import com.tools.httputils.OkHttpUtils;
import com.tools.httputils.cookie.store.PersistentCookieStore;
import com.tools.httputils.model.HttpHeaders;
import com.tools.httputils.model.HttpParams;
import com.fennotix.wonder_3.font.FontConfigBuilder;
import com.fennotix.wonder_3.font.ImageLoaderInitializer;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.tools.CrashLogHandler;

import java.util.ArrayList;
import java.util.List;

public class Myapplication extends Application {

    /**
     * Created in onCreate, which Android runs before any activity starts, so addActivity from an
     * activity finds a list; entries are cast back to Activity when finishing.
     */
    private static List activities;

    private CrashLogHandler crashHandler = new CrashLogHandler();

    public void finishAllAndExit() {
        for (Object activity : activities) {
            Activity a = (Activity) activity;
            if (a != null) {
                a.finish();
            }
        }
        // Ends the process after finishing the activities, so nothing after this call in the
        // caller runs.
        System.exit(0);
    }

    public void addActivity(Activity mActivity) {
        // Duplicates are kept; each removeActivity call removes one occurrence.
        activities.add(mActivity);
    }

    public void finishAllAndStopReceiver() {
        for (Object activity : activities) {
            Activity a = (Activity) activity;
            if (a != null) {
                a.finish();
            }
        }
        TCPReceive.sendLogoutPacket(getApplicationContext());
    }

    public void removeActivity(Activity mActivity) {
        activities.remove(mActivity);
    }

    public void finishAllAndStartReceiver() {
        for (Object activity : activities) {
            Activity a = (Activity) activity;
            if (a != null) {
                a.finish();
            }
        }
        TCPReceive.logout(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Configure default font
        ImageLoaderInitializer.setInstance(new FontConfigBuilder().setFontPath("fonts/yahei.ttf").setTextAppearanceId(2130771969).build());
        activities = new ArrayList();

        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();

        OkHttpUtils.init(this);
        // Connect, read and write timeouts are 60000 ms for every request; the common headers and
        // params are empty objects, and cookies persist through PersistentCookieStore.
        OkHttpUtils.getInstance()//
                .setConnectTimeout(60 * 1000)               //全局的连接超时时间
                .setReadTimeOut(60 * 1000)                  //全局的读取超时时间
                .setWriteTimeOut(60 * 1000)                 //全局的写入超时时间
                .setCookieStore(new PersistentCookieStore())
                .addCommonHeaders(headers)                  //全局的请求头信息
                .addCommonParams(params);                   //全局的请求参数
    }
}
