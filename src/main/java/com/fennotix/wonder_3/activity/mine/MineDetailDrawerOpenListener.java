/*
 * Sets MineDetailPhotoActivity's bottomBar to the photo_detail_bar_trans drawable when the sliding
 * drawer opens. MineDetailDrawerCloseListener restores photo_detail_bar on closing, so together
 * the two keep the bar in step with the drawer.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class MineDetailDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final MineDetailPhotoActivity activity;
	MineDetailDrawerOpenListener(MineDetailPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawerOpened() {
		AnimationUtils.loadAnimation(activity.getApplicationContext(),
				R.anim.ad_slide_down);
		activity.bottomBar.setBackgroundResource(R.drawable.photo_detail_bar_trans);
	}

	
}
