/*
 * Completes a selection: the items checked in selectedMap are appended to selectedImages, the temp
 * images are saved, and the activity finishes.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import java.util.ArrayList;

class DoneSelectClickListener implements android.view.View.OnClickListener {

	final ImageSelectActivity activity;

	DoneSelectClickListener(final ImageSelectActivity imageSelectActivity) {
		activity = imageSelectActivity;
	}

	@Override
	public void onClick(final View view) {
		// The new list takes the map's iteration order.
		final ArrayList<PhotoItem> arrayList = new ArrayList<PhotoItem>(activity.selectedMap.values());
		activity.selectedImages.addAll(arrayList);
		activity.saveTempImages();
		activity.finish();
	}
}
