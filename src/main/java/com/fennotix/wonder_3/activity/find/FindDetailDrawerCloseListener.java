/*
 * When FindFriendDetailPhotoActivity's sliding drawer closes, bottomLayout takes the plain bottom
 * background. FindDetailDrawerOpenListener swaps in the other background on opening, so together
 * they tie the bar's look to the drawer state.
 */
package com.fennotix.wonder_3.activity.find;

import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.fennotix.wonder_3.R;

class FindDetailDrawerCloseListener
  implements SlidingDrawer.OnDrawerCloseListener
{
  final FindFriendDetailPhotoActivity activity;

  FindDetailDrawerCloseListener(FindFriendDetailPhotoActivity activity)
  {
    this.activity = activity;
  }

  public void onDrawerClosed()
  {
    AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slidingdrawer_arrow_filp);
    activity.bottomLayout.setBackgroundResource(R.drawable.slidingdrawer_bottom_bg);
  }
}
