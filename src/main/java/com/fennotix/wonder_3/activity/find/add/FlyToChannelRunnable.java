/*
 * Starts a channel's fly animation from its recorded location toward the last visible cell of
 * otherChannelGrid, passing myChannelGrid as the grid and false as fromFirstGrid. It then marks
 * the given position for removal in myChannelAdapter.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;

class FlyToChannelRunnable implements Runnable {
    final TianJiaActivity activity;
    private final ChannelBean channel;
    private final int position;
    private final int[] location;
    private final ImageView imageView;

    FlyToChannelRunnable(TianJiaActivity activity1,
                         ImageView imageView, int[] location, ChannelBean channel, int position) {
        activity = activity1;
        this.imageView = imageView;
        this.location = location;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // Any exception in the block is caught and ignored; a null child when the grid shows no
        // rows is one example. In that case no animation starts and no removal position is set.
        try {
            int[] stop = new int[2];
            // getChildAt counts only attached children, so the last visible cell is at lastVisible
            // minus firstVisible. For example, if items 4 to 9 are visible, the index is 5.
            View childAt = activity.otherChannelGrid.getChildAt(activity.otherChannelGrid.getLastVisiblePosition()
                    - activity.otherChannelGrid.getFirstVisiblePosition());
            childAt.getLocationInWindow(stop);
            activity.animateChannel(imageView, location, stop, channel, activity.myChannelGrid, false);
            activity.myChannelAdapter.setRemovePosition(position);
        } catch (Exception ex) {
        }
    }
}
