/*
 * Reports whether any network listed by the system ConnectivityManager is in the CONNECTED state.
 * It returns true at the first match, and false when the service is unavailable, the list is null
 * or empty, or no entry is connected.
 */
package com.fennotix.wonder_3.util2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 探测网络是否连接
     */
    public static boolean isNetworkConnected(Activity activity) {
        // The service is looked up through the application context, not the activity itself.
        ConnectivityManager mConnectivityManager =(ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager != null) {

            NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();

            if (mNetworkInfos != null && mNetworkInfos.length > 0) {
                for (int i = 0; i < mNetworkInfos.length; i++) {
                    // 判断是否有网络
                    if (mNetworkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
