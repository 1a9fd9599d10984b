/*
 * Reacts to the photo drawer opening by setting its background strip to close_bar;
 * DrawerCloseListener sets open_bar, so together they keep the strip in step with the drawer
 * state.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final InfoDetailPhotoActivity activity;

    DrawerOpenListener(InfoDetailPhotoActivity activity) {
	this.activity = activity;
    }

    public void onDrawerOpened() {
	AnimationUtils.loadAnimation(this.activity.getApplicationContext(),
		R.anim.slide_in_outs);
	this.activity.drawerBackground
		.setBackgroundResource(R.drawable.close_bar);
    }
}
