/*
 * When the photo info drawer opens, gives the info panel the open-state background, the
 * counterpart of the closed-state background PhotoDrawerCloseListener applies.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class PhotoDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final ClassDatailPhotoActivity activity;

	PhotoDrawerOpenListener(ClassDatailPhotoActivity context) {
		activity = context;
	}

	@Override
	public void onDrawerOpened() {
		AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.rotate_up);
		activity.infoLayout
				.setBackgroundResource(R.drawable.list_item_open_background);
	}
}
