package com.fennotix.wonder_3.activity.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Hands each location result of the client to the screen that asked for it.
 */
class LocationReceiver implements BDLocationListener {
    final BaseLocationActivity host;

    LocationReceiver(BaseLocationActivity host) {
        this.host = host;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        host.onReceiveLocation(location);
    }
}
