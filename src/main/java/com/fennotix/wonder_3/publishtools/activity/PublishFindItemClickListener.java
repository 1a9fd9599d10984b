/*
 * Grid taps in PublishFindActivity: the cell at index getTempImageCount, one past the last photo,
 * shows PhotoPopupWindow anchored on the grid and hides the keyboard, and any other cell opens
 * ImageZoomActivity with current_img_position set.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class PublishFindItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PublishFindActivity activity;

	PublishFindItemClickListener(final PublishFindActivity publishFindActivity) {
		activity = publishFindActivity;
	}

	@Override
	public void onItemClick(final AdapterView adapterview, final View view, final int position, final long l) {
		// With no temp images, a tap on position 0 opens the popup.
		if (position == activity.getTempImageCount()) {
			// The popup shows itself in its constructor, so no reference to it is kept.
			new PhotoPopupWindow(activity, activity.activity, activity.gridView);
			final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Only hidden when a view has focus, because the token comes from getCurrentFocus.
			final View focus = activity.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		else {
			final Intent intent = new Intent(activity.activity,ImageZoomActivity.class);
			intent.putExtra("current_img_position", position);
			activity.startActivity(intent);
		}
	}
}
