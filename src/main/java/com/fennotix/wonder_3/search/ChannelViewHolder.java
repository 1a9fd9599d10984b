/*
 * Holds the container, cover and two text views of one channel card, and sizes the container and
 * cover once, when created, through the owning adapter's ScreenAdapter.
 */
package com.fennotix.wonder_3.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class ChannelViewHolder {
    final ChannelAdapter owner;
    RelativeLayout container;
    ImageView cover;
    TextView title;
    TextView subtitle;

    ChannelViewHolder(ChannelAdapter owner, View view) {
        this.owner = owner;
        container = (RelativeLayout) view.findViewById(R.id.rl_channel_container);
        cover = (ImageView) view.findViewById(R.id.iv_channel);
        title = (TextView) view.findViewById(R.id.tv_channel_title);
        subtitle = (TextView) view.findViewById(R.id.tv_channel_subtitle);
        layoutViews();
    }

    /**
     * Both views share the first design value 326; rows reused through the tag keep this sizing.
     */
    private void layoutViews() {
        owner.screenScaler.adaptRelativeLayout(container, 326.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        owner.screenScaler.adaptRelativeLayout(cover, 326.0F, 345.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }
}
