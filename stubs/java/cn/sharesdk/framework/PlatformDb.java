package cn.sharesdk.framework;

/**
 * STAND-IN for ShareSDK's record of a platform's signed-in account (see ShareSDK).
 */
public class PlatformDb {

    String userId;

    public String getUserId() {
        return userId;
    }
}
