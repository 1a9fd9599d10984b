package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * STAND-IN for the ShareSDK sign-in/share SDK (not rebuilt: it needs the WeChat, QQ and Weibo apps
 * and their servers). A platform's sign-in completes only with the user id that a test or a run has
 * set through {@link #setSignInUserId(String, String)}; without one it reports an error.
 */
public class ShareSDK {

    private static final Map<String, String> signInUserIds = new HashMap<>();
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Test/run setting: the user id the platform's sign-in answers with (null: sign-in fails). */
    public static synchronized void setSignInUserId(String platformName, String userId) {
        if (userId == null) {
            signInUserIds.remove(platformName);
        } else {
            signInUserIds.put(platformName, userId);
        }
    }

    static synchronized String signInUserId(String platformName) {
        return signInUserIds.get(platformName);
    }
}
