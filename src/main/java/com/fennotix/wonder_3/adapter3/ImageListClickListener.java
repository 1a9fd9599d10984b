/*
 * Opens FindFriendDetailPhotoActivity when a cell in a feed row's image grid is tapped, passing
 * the row's whole image list together with the tapped index.
 */
package com.fennotix.wonder_3.adapter3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.activity.find.FindFriendDetailPhotoActivity;

import java.io.Serializable;
import java.util.List;

class ImageListClickListener implements AdapterView.OnItemClickListener {
	final FeedAdapter adapter;
	private final List images;
	
	ImageListClickListener(FeedAdapter adapter, List images) {
		this.adapter = adapter;
		this.images = images;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The list is cast to Serializable, so a list type that does not implement it throws
		// ClassCastException here.
		bundle.putSerializable("img_list", (Serializable) images);
		bundle.putString("content", " ");
		// The index is sent as a string, for example "3" for the fourth image.
		bundle.putString("current_position", position + "");
		IntentU.Go(adapter.context, FindFriendDetailPhotoActivity.class, bundle);
	}

}
