package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's QQ platform (see cn.sharesdk.framework.ShareSDK).
 */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
