package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the Baidu location SDK's client (no location device or Baidu service here). Once
 * started it reports, on the main thread, the place that the system properties
 * "baidu.location.address" (e.g. "广东省深圳市南山区科技园") and "baidu.location.city" (e.g. "深圳市") give,
 * at once and then every scan span (when the option asks for 1000 ms or more) until stopped. With
 * no address wanted, or no properties set, the location carries no address/city.
 */
public class i {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private m option = new m();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = option.needAddress
                    ? new BDLocation(System.getProperty("baidu.location.address"), System.getProperty("baidu.location.city"))
                    : new BDLocation(null, null);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public i(Context context) {
    }

    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void a(m option) {
        this.option = option;
    }

    public boolean b() {
        return started;
    }

    public void c() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void d() {
        started = false;
        handler.removeCallbacks(report);
    }
}
