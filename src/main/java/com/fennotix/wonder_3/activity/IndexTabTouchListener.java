/*
 * Mirrors touch state on IndexActivity's touchButton by toggling its selected flag, and ignores
 * touches on any other view.
 */
package com.fennotix.wonder_3.activity;

import android.view.MotionEvent;
import android.view.View;

class IndexTabTouchListener
  implements View.OnTouchListener
{
  final IndexActivity host;

  IndexTabTouchListener(IndexActivity activity)
  {
    this.host = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    if (view == this.host.touchButton)
    {
      // Highlight while pressed, clear on release
      switch (action)
      {
      // The values 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP.
      case 0:
        this.host.touchButton.setSelected(true);
        break;
      case 1:
        this.host.touchButton.setSelected(false);
        break;
      default:
        break;
      }
    }
    // Returning false leaves the event unconsumed, so the view's own click and press handling
    // still run.
    return false;
  }
}
