/*
 * Builds share data for a feed item that is not pending and hands it to the adapter's ShareHelper,
 * but only when CommonUtil reports a logged-in user. The note is the item's content, or a single
 * space when that is empty. The image is the first picture's server URL when there is one, and the
 * link carries the adapter's type and the item id.
 */
package com.fennotix.wonder_3.adapter3;

import android.text.TextUtils;
import android.view.View;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.model.find.FeedItem;

class ShareClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	private final FeedItem item;
	
	ShareClickListener(FeedAdapter adapter, FeedItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(item.isPending()){
		}else{
		// The title ends up as a single space for empty content and an empty string otherwise.
		String title = "";
		String note = "";
		if (TextUtils.isEmpty(item.getContent())) {
			title = " ";
		} else if (!TextUtils.isEmpty(item.getContent())) {
			title = "";
		}
		String Imgurl = "";
		// Only the first image is shared; with no images the image URL stays empty.
		if(item.getImages().size()>0){
			Imgurl = item.getImages().get(0).getPath();
		}
		if (!TextUtils.isEmpty(Imgurl)) {
			Imgurl = CommonUtil.toServerUrl(Imgurl);
		}
		if (TextUtils.isEmpty(item.getContent())) {
			note = " ";
		} else if (!TextUtils.isEmpty(item.getContent())) {
			note = item.getContent();
		}
		// The same link is passed as the link argument, and twice more after the app name.
		String url = "http://share.example:9700/page/detail.aspx?device=android&type=" + adapter.type + "&id=" + item.getId();
		// When no user is logged in, the tap does nothing.
		if (CommonUtil.isLoggedIn(adapter.context)) {
			adapter.shareHelper.showShare(adapter.context, title, url, note, Imgurl, url,
					adapter.context.getString(R.string.app_name), url);
		}
	}
	}
	
}
