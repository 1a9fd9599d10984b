/*
 * Opens FindFriendDetailPhotoActivity when a thumbnail is tapped. It passes the whole photo list,
 * an empty content string and the tapped index.
 */
package com.fennotix.wonder_3.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.activity.find.FindFriendDetailPhotoActivity;

import java.io.Serializable;
import java.util.List;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final FeedAdapter feed;
	private final List photos;

	PhotoItemClickListener(FeedAdapter feed, List photos) {
		this.feed = feed;
		this.photos = photos;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		Bundle bundle = new Bundle();
		// The list must be a Serializable implementation, or this cast throws.
		bundle.putSerializable("img_list", (Serializable) photos);
		bundle.putString("content", "");
		// The index is sent as a string: tapping the third thumbnail sends "2".
		bundle.putString("current_position", index + "");

		IntentU.Go(feed.context, FindFriendDetailPhotoActivity.class, bundle);
	}

}
