package com.fennotix.wonder_3.widget.channeldView;

import android.content.Context;

import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;

import java.util.List;

/**
 * The channels the user has not chosen.
 */
public class OtherAdapter extends ChannelGridAdapter {

    public OtherAdapter(Context context, List<ChannelBean> channels) {
        super(context, channels);
    }

    public void addChannel(ChannelBean channel) {
        add(channel);
    }
}
