/*
 * Album button of PhotoPopupWindow: starts ImageBucketChooseActivity from the owner activity with
 * the owner's maxCount as total_size, then closes the popup.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Intent;
import android.view.View;

class ChooseAlbumClickListener implements android.view.View.OnClickListener {

	final PhotoPopupWindow popup;

	ChooseAlbumClickListener(final PhotoPopupWindow photoPopupWindow) {
		popup = photoPopupWindow;
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent(popup.context,ImageBucketChooseActivity.class);
		intent.putExtra("total_size", popup.owner.maxCount);
		popup.owner.startActivity(intent);
		popup.dismiss();
	}
}
