/*
 * Opens the photo detail screen for a received image. bindHolder passes a path built from the
 * image directory and the content's file name, and the bundle holds that one photo at position
 * "0".
 */
package com.fennotix.wonder_3.adapter2;

import android.os.Bundle;
import android.view.View;

import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.activity.info.InfoDetailPhotoActivity;
import com.fennotix.wonder_3.model.region.PhotoItem;

import java.util.ArrayList;

class PhotoDetailClickListener implements View.OnClickListener {

	private final String imageUrl;
	final ChatAdapter adapter;

	PhotoDetailClickListener(ChatAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {

		Bundle mBundle = new Bundle();
		ArrayList<PhotoItem> list = new ArrayList<PhotoItem>();
		// Only the fourth argument carries the path; the others are fixed values.
		PhotoItem item = new PhotoItem("1", "", "", imageUrl, "");
		list.add(item);
		mBundle.putSerializable("img_list", list);
		mBundle.putString("content", "");// 内容
		mBundle.putString("current_position", "0");
		IntentU.Go(adapter.context, InfoDetailPhotoActivity.class, mBundle);
	}

}
