package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * STAND-IN for the ShareSDK listener of a platform action (see ShareSDK).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
