/*
 * Opens the photo detail screen for a self-sent image when it is clicked. The bundle holds a
 * one-item list, an empty content string and position "0", so the viewer starts on that single
 * photo.
 */
package com.fennotix.wonder_3.adapter2;

import android.os.Bundle;
import android.view.View;

import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.activity.info.InfoDetailPhotoActivity;
import com.fennotix.wonder_3.model.region.PhotoItem;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

	private final String imageUrl;
	final ChatAdapter adapter;

	PhotoClickListener(ChatAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {

		Bundle mBundle = new Bundle();
		ArrayList<PhotoItem> list = new ArrayList<PhotoItem>();
		// Only the fourth argument carries the image; the others are fixed values.
		PhotoItem item = new PhotoItem("1", "", "", imageUrl, "");
		list.add(item);
		mBundle.putSerializable("img_list", list);
		mBundle.putString("content", "");// 内容
		mBundle.putString("current_position", "0");
		IntentU.Go(adapter.context, InfoDetailPhotoActivity.class, mBundle);

	}
}
