package com.baidu.location;

/**
 * STAND-IN for the Baidu location SDK's listener (see i).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
