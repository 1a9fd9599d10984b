/*
 * Opens the ShareSDK one-key share dialog with the given title, links, text, site and image,
 * initializing the SDK with the passed context on every call.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享类
 * 
 */
public class ShareHelper {

	public void showShare(Context context, String title, String titleUrl,
			String text, String imageUrl, String url, String site, String siteUrl) {
		ShareSDK.initSDK(context);
		// Each setter below gets an empty string in place of a null or empty argument, so
		// OnekeyShare never receives null for these fields.
		OnekeyShare oks = new OnekeyShare();

		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();

		// title标题
		if (TextUtils.isEmpty(title)) {
			oks.setTitle("");
		} else {
			oks.setTitle(title);
		}
		// titleUrl是标题的网络链接
		if (!TextUtils.isEmpty(titleUrl)) {
			oks.setTitleUrl(titleUrl);
		} else {
			oks.setTitleUrl("");
		}
		// text是分享文本
		if (!TextUtils.isEmpty(text)) {
			oks.setText(text);
		} else {
			oks.setText("");
		}
		// url是分享内容的链接
		if (!TextUtils.isEmpty(url)) {
			oks.setUrl(url);
		} else {
			oks.setUrl("");
		}
		// site是分享此内容的网站名称
		if (!TextUtils.isEmpty(site)) {
			oks.setSite(site);
		} else {
			oks.setSite("");
		}
		// siteUrl是分享此内容的网站地址
		if (!TextUtils.isEmpty(siteUrl)) {
			oks.setSiteUrl(siteUrl);
		} else {
			oks.setSiteUrl("");
		}
		// imageUrl是图片的网络路径
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
		} else {
			oks.setImageUrl("");
		}
		// 启动分享
		oks.show(context);
	}
}
