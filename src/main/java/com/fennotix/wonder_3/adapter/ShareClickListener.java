/*
 * Builds share data for a feed item and hands it to ShareHelper when the item is enabled and the
 * user is logged in. Otherwise the tap does nothing.
 */
package com.fennotix.wonder_3.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.util.CommonUtil;

class ShareClickListener implements View.OnClickListener {
	final FeedAdapter feed;
	private final FeedItem item;

	ShareClickListener(FeedAdapter feed, FeedItem item) {
		this.feed = feed;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!item.isDisabled()) {
			String shareIcon = "";
			String jumpURL = "";
			String contentStr = "";
			jumpURL = "";

			// The first photo, if any, supplies the share icon, which otherwise stays empty.
			// getPhotos() must not return null here.
			if (item.getPhotos().size() > 0) {
				FeedImage feedImage = item.getPhotos()
						.get(0);
				shareIcon = CommonUtil.toServerUrl(feedImage.getImagePath());
			}

			if (TextUtils.isEmpty(item.getContent())) {
				contentStr = "";
			} else if (!TextUtils.isEmpty(item.getContent())) {
				contentStr = item.getContent();
			}

			// The adapter's type and the item id go into the query; with type "dt" and id 15, the
			// link ends in "type=dt&id=15".
			jumpURL = "http://share.example:9700/page/wonder/detail.aspx?device=android&type="
					+ feed.type + "&id=" + item.getId();

			if (CommonUtil.isLoggedIn(feed.context)) {
				feed.helper.showShare(feed.context, "", jumpURL, contentStr,
						shareIcon, jumpURL, feed.context.getString(R.string.app_name),
						jumpURL);
			}

		}
	}
}
