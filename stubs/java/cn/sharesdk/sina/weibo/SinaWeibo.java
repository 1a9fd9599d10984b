package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's SinaWeibo platform (see cn.sharesdk.framework.ShareSDK).
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
