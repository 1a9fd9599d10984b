package cn.sharesdk.wechat.utils;

/**
 * STAND-IN for the WeChat SDK message carried by ShareSDK (see WechatHandlerActivity).
 */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
