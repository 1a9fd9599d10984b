/*
 * Extends the base activity with a location client. Subclasses start the client from onVisible and
 * stop it from onInvisible, which onStop also calls. onCreate stores the application context that
 * initLocation needs, so onVisible must run after onCreate. Each onVisible builds a new client,
 * registers a LocationReceiver bound to this activity, applies the three fields below plus two
 * true flags, and calls c() only when b() returns false. Subclasses implement onReceiveLocation.
 */
package com.fennotix.wonder_3.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.i;
import com.baidu.location.m;
import com.baidu.location.o;

public abstract class BaseLocationActivity extends BaseActivity {

    private Context context;
    private i locationClient;
    private LocationReceiver locationListener;
    protected Vibrator vibrator;
    private o locationMode = o.Hight_Accuracy;
    private String coorType = "gcj02";//gcj02，wgs84，bd09ll,bd09
    private int scanSpan = 1000;//定位请求间隔（毫秒）

    private void initLocation() {
        locationClient = new i(context);//声明LocationClient类
        locationListener = new LocationReceiver(this);
        locationClient.b(locationListener);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void configLocation() {
        m option = new m();
        option.a(locationMode);//设置定位模式
        option.a(coorType);//设置返回的定位结果坐标系
        option.a(scanSpan);//设置发起定位请求的间隔
        option.a(true);//设置是否需要地址信息
        option.b(true);//设置是否使用gps
        locationClient.a(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
    }

    @Override
    public void onStop() {
        super.onStop();
        onInvisible();
    }

    protected void onVisible() {
        // Creates the client before configuring it, because configLocation calls into
        // locationClient.
        initLocation();
        configLocation();
        if (!locationClient.b())
            locationClient.c();
    }

    protected abstract void onReceiveLocation(BDLocation location);

    protected void onInvisible() {
        // locationClient is null until the first onVisible, so an onStop before that skips d()
        // entirely.
        if (locationClient != null && locationClient.b())
            locationClient.d();
    }
}
