/*
 * When the sliding drawer opens, bottomLayout takes the top-variant bottom background.
 * FindDetailDrawerCloseListener restores the plain one on closing, so together they tie the bar's
 * look to the drawer state.
 */
package com.fennotix.wonder_3.activity.find;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class FindDetailDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
  final FindFriendDetailPhotoActivity activity;

  FindDetailDrawerOpenListener(FindFriendDetailPhotoActivity activity)
  {
    this.activity = activity;
  }

  public void onDrawerOpened()
  {
    AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slidingdrawer_arrow_filp);
    activity.bottomLayout.setBackgroundResource(R.drawable.slidingdrawer_bottom_bg_top);
  }
}
