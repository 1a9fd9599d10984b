/*
 * Posts two messages to the activity's handler from a background thread. The first, with what 0,
 * goes out at once and carries the ImageView. The second, with what 1, is delayed 800 ms and
 * carries the position in arg1, the ImageView in obj and the channel in a bundle under the
 * "channel" key that ChannelHandler reads.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;

class ChannelImageThread extends Thread {
    final TianJiaActivity activity;
    private final ImageView imageView;
    private final int position;
    private final ChannelBean channel;

    ChannelImageThread(TianJiaActivity activity1, ImageView imageView, int position, ChannelBean channel) {
        activity = activity1;
        this.imageView = imageView;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage();
        msg.obj = imageView;
        msg.what = 0;
        activity.handler.sendMessage(msg);
        Message msg3 = activity.handler.obtainMessage(1, position, 0, imageView);
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        msg3.setData(bundle);
        // The 800 ms delay keeps the pressed background showing before the item is moved between
        // adapters.
        activity.handler.sendMessageDelayed(msg3, 800);
    }
}
