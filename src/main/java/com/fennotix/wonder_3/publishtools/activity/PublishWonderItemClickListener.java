/*
 * List taps in PublishWonderActivity: the position equal to getTempImageCount hides the keyboard
 * and opens PhotoPopupWindow over the list, and any lower position opens ImageZoomActivity on that
 * image.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class PublishWonderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PublishWonderActivity activity;

	PublishWonderItemClickListener(final PublishWonderActivity publishWonderActivity) {
		activity = publishWonderActivity;
	}

	@Override
	public void onItemClick(final AdapterView adapterview, final View view, final int position, final long l) {
		if (position == activity.getTempImageCount()) {
			// 隐藏软键盘
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
			// 弹出提示框
			new PhotoPopupWindow(activity, activity,
					activity.listView);
		} else {
			Intent intent = new Intent(activity,ImageZoomActivity.class);
			intent.putExtra("current_img_position", position);
			activity.startActivity(intent);
		}
	}
}
