/*
 * Sets MineDetailPhotoActivity's bottomBar back to the photo_detail_bar drawable when the sliding
 * drawer closes. MineDetailDrawerOpenListener sets photo_detail_bar_trans on opening, so together
 * the two keep the bar in step with the drawer.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class MineDetailDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener  {

	final MineDetailPhotoActivity activity;
	MineDetailDrawerCloseListener(MineDetailPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawerClosed() {
		AnimationUtils.loadAnimation(activity.getApplicationContext(),
				R.anim.ad_slide_down);
		activity.bottomBar.setBackgroundResource(R.drawable.photo_detail_bar);
	}

}
