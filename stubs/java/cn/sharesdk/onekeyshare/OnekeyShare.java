/*
 * Of the setters, setSite, setSiteUrl and disableSSOWhenAuthorize ignore their input in this stub,
 * unlike ShareSDK's panel, which keeps the site values for the share.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * STAND-IN for ShareSDK's one-key share panel (not rebuilt). show() hands the title, text and link
 * to Android's own share chooser (ACTION_SEND) instead of ShareSDK's platform panel.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, link, imageUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) body.append('\n');
                body.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
