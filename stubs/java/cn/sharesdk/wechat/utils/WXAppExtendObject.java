package cn.sharesdk.wechat.utils;

/**
 * STAND-IN for the WeChat SDK's app-extend media object: extInfo is the text a WeChat message
 * hands to the app.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
