package com.fennotix.wonder_3.widget.channeldView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a channel grid. While a channel flies between the grids, the cell it lands in
 * (the last one, setVisible(false)) and the cell it leaves (setRemovePosition) show no text;
 * remove() then drops the cell it left.
 */
abstract class ChannelGridAdapter extends BaseAdapter {
    private final Context context;
    List<ChannelBean> channels;
    private boolean visible = true;
    private int removePosition = -1;

    ChannelGridAdapter(Context context, List<ChannelBean> channels) {
        this.context = context;
        this.channels = channels == null ? new ArrayList<ChannelBean>() : channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.channel_item_channel_name);
        name.setText(getItem(position).getChildTitle());
        if ((!visible && position == channels.size() - 1) || position == removePosition) {
            name.setText("");
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setChannels(List<ChannelBean> channels) {
        this.channels = channels;
    }

    public ChannelBean getChannel(int position) {
        return channels.get(position);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRemovePosition(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        if (removePosition >= 0 && removePosition < channels.size()) {
            channels.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    void add(ChannelBean channel) {
        channels.add(channel);
        notifyDataSetChanged();
    }
}
