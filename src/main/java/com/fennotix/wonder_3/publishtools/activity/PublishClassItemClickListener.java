/*
 * Grid taps in PublishClassAlbum: the position just after the last temp image opens
 * PhotoPopupWindow and hides the soft keyboard, and any other position opens ImageZoomActivity on
 * that image.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class PublishClassItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PublishClassAlbum activity;

	PublishClassItemClickListener(final PublishClassAlbum publishclassalbum) {
		activity = publishclassalbum;
	}

	@Override
	public void onItemClick(final AdapterView adapterview, final View view, final int position, final long l) {
		// With 3 temp images, positions 0 to 2 are photos and getTempImageCount returns 3, so only
		// a tap on position 3 opens the popup.
		if (position == activity.getTempImageCount()) {
			new PhotoPopupWindow(activity, activity.activity3, activity.gridView);
			final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Only hidden when a view has focus, else getCurrentFocus gives null.
			final View focus = activity.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		else {
			final Intent intent = new Intent(activity.activity3,ImageZoomActivity.class);
			intent.putExtra("current_img_position", position);
			activity.startActivity(intent);
		}
	}
}
