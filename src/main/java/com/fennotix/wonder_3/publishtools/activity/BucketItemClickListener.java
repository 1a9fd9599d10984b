/*
 * Opens ImageSelectActivity for the folder tapped in ImageBucketChooseActivity, passing that
 * folder's images, its name and the total size, then finishes the chooser so it is not left behind
 * the new screen.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennotix.wonder_3.publishtools.model.ImageFolder;

import java.io.Serializable;

class BucketItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ImageBucketChooseActivity activity;

	BucketItemClickListener(final ImageBucketChooseActivity imageBucketChooseActivity) {
		activity = imageBucketChooseActivity;
	}

	@Override
	public void onItemClick(final AdapterView adapterview, final View view, final int position, final long l) {
		activity.selectBucket(position);
		final Intent intent = new Intent(activity,ImageSelectActivity.class);
		// The cast to Serializable lets the whole image list go into the intent, and position
		// indexes buckets directly.
		intent.putExtra("image_list", (Serializable) ((ImageFolder) activity.buckets.get(position)).images);
		intent.putExtra("buck_name", ((ImageFolder) activity.buckets.get(position)).folderName);
		intent.putExtra("total_size", activity.totalSize);
		activity.startActivity(intent);
		activity.finish();
	}
}
