package com.fennotix.wonder_3.tools.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Facts about the device the app runs on.
 */
public class AppInfoHelper {

    /** The address Android reports when the real one is hidden (Android 6 and later). */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * The Wi-Fi MAC address; HIDDEN_MAC when the device has no Wi-Fi or tells none.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? HIDDEN_MAC : mac;
    }
}
