/*
 * When the photo info drawer closes, gives the info panel the closed-state background;
 * PhotoDrawerOpenListener sets the open-state background when it opens.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

/**
 * 抽屉关闭时切换背景
 */
class PhotoDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final ClassDatailPhotoActivity activity;

	PhotoDrawerCloseListener(ClassDatailPhotoActivity context) {
		activity = context;
	}

	@Override
	public void onDrawerClosed() {
		AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.rotate_up);
		activity.infoLayout
				.setBackgroundResource(R.drawable.list_item_close_background);
	}
}
