/*
 * Reacts to the photo drawer closing by setting its background strip to open_bar;
 * DrawerOpenListener sets close_bar, so together they keep the strip in step with the drawer
 * state.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final InfoDetailPhotoActivity activity;

    DrawerCloseListener(InfoDetailPhotoActivity activity) {
	this.activity = activity;
    }

    public void onDrawerClosed() {
	AnimationUtils.loadAnimation(this.activity.getApplicationContext(),
		R.anim.slide_in_outs);
	this.activity.drawerBackground
		.setBackgroundResource(R.drawable.open_bar);
    }
}
