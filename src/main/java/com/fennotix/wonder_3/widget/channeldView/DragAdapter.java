package com.fennotix.wonder_3.widget.channeldView;

import android.content.Context;

import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;

import java.util.List;

/**
 * The user's own channels.
 */
public class DragAdapter extends ChannelGridAdapter {

    public DragAdapter(Context context, List<ChannelBean> channels) {
        super(context, channels);
    }

    public void addItem(ChannelBean channel) {
        add(channel);
    }
}
