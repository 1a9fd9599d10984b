/*
 * Carries out a two-step channel add on the handler's thread. A message with what 0 only switches
 * the tapped ImageView to the pressed background. Any other message appends the bundled
 * ChannelBean to myChannelAdapter, removes the item at arg1 from otherChannelAdapter, restores the
 * background and clears isAnimating.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;

class ChannelHandler extends Handler {
    final TianJiaActivity activity;

    ChannelHandler(TianJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageView imageView = (ImageView) msg.obj;
        // The bundle is read for every message, so a what 0 message with no channel simply yields
        // null here, and that branch never uses it.
        ChannelBean channel = (ChannelBean) msg.getData().getSerializable("channel");
        if (msg.what == 0) {
            imageView.setBackgroundResource(R.drawable.add_channel_pressed);
            return;
        }
        activity.myChannelAdapter.addItem(channel);
        activity.myChannelAdapter.setVisible(true);
        activity.myChannelAdapter.notifyDataSetChanged();
        // arg1 holds the source position set by the sender, and it has to be set before remove()
        // is called.
        activity.otherChannelAdapter.setRemovePosition(msg.arg1);
        activity.otherChannelAdapter.remove();
        imageView.setBackgroundResource(R.drawable.add_channel);
        activity.isAnimating = false;
    }
}
