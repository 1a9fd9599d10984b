package com.fennotix.wonder_3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Third-party sign-in through the (stand-in) ShareSDK platforms. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginHelperTest {

    private final List<String> events = new ArrayList<>();

    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            events.add("complete " + platform.getName() + " " + platform.getDb().getUserId());
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            events.add("error " + platform.getName());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            events.add("cancel " + platform.getName());
        }
    };

    @After
    public void tearDown() {
        ShareSDK.setSignInUserId(Wechat.NAME, null);
    }

    @Test
    public void wechatSignInCompletesWithTheAccountOnTheDevice() {
        ShareSDK.setSignInUserId(Wechat.NAME, "wx-openid-9");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ThirdPartyLoginHelper(activity, listener).loginWithPlatform("wechat");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[complete Wechat wx-openid-9]", events.toString());
    }

    @Test
    public void qqSignInWithoutAnAccountReportsAnError() {
        ShareSDK.setSignInUserId(Wechat.NAME, "wx-openid-9");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ThirdPartyLoginHelper(activity, listener).loginWithPlatform("qq");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[error " + QQ.NAME + "]", events.toString());
    }
}
