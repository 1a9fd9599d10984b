/*
 * Finishes ImageBucketChooseActivity when the attached view is clicked, without opening a folder
 * or passing anything back.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

class CloseBucketClickListener implements android.view.View.OnClickListener {

	final ImageBucketChooseActivity activity;

	CloseBucketClickListener(final ImageBucketChooseActivity imageBucketChooseActivity) {
		activity = imageBucketChooseActivity;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
	}
}
