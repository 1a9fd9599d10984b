/*
 * Runs the end of a channel-moving animation. At the start it sets the activity's isAnimating
 * flag. At the end it detaches the animated view, shows and refreshes one channel adapter, removes
 * the pending item from the other, and then clears the flag. fromFirstGrid and the target grid's
 * type decide which adapter gains the item and which one loses it.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.fennotix.wonder_3.widget.channeldView.DragGrid;

class ChannelAnimationListener implements Animation.AnimationListener {
    final TianJiaActivity activity;
    private final GridView targetGrid;
    private final boolean fromFirstGrid;
    private final View removedView;
    private final ViewGroup parent;

    ChannelAnimationListener(TianJiaActivity activity, ViewGroup parent,
                             View removedView, boolean fromFirstGrid, GridView targetGrid) {
        this.activity = activity;
        this.parent = parent;
        this.removedView = removedView;
        this.fromFirstGrid = fromFirstGrid;
        this.targetGrid = targetGrid;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The floating view is removed from its parent first, so it does not stay on top of the
        // grids when they redraw.
        this.parent.removeView(this.removedView);
        // The roles swap only when fromFirstGrid is false and targetGrid is a DragGrid:
        // otherChannelAdapter gains the item and myChannelAdapter loses it. In every other case,
        // including fromFirstGrid true, myChannelAdapter gains and otherChannelAdapter loses.
        if (this.fromFirstGrid) {
            activity.myChannelAdapter.setVisible(true);
            activity.myChannelAdapter.notifyDataSetChanged();
            activity.otherChannelAdapter.remove();
        } else if (targetGrid instanceof DragGrid) {
            activity.otherChannelAdapter.setVisible(true);
            activity.otherChannelAdapter.notifyDataSetChanged();
            activity.myChannelAdapter.remove();
        } else {
            activity.myChannelAdapter.setVisible(true);
            activity.myChannelAdapter.notifyDataSetChanged();
            activity.otherChannelAdapter.remove();
        }
        // Cleared only after both adapters have been updated, which pairs with the flag set in
        // onAnimationStart.
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
    }
}
