package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's Wechat platform (see cn.sharesdk.framework.ShareSDK).
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
