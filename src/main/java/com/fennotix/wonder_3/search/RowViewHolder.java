/*
 * Holds one shelf row: a banner image and the horizontal list that shows the row's books, both
 * sized once through the parent adapter's ScreenAdapter.
 */
package com.fennotix.wonder_3.search;

import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.HorizontalListView;

class RowViewHolder  {
    final HorizontalRowAdapter parent;
    private ImageView banner;
    HorizontalListView list;

    public RowViewHolder(HorizontalRowAdapter parent, View convertView) {
        this.parent = parent;
        banner = (ImageView) convertView.findViewById(R.id.iv_row_banner);
        list = (HorizontalListView) convertView.findViewById(R.id.hlv_book);
        layoutViews();
    }

    /**
     * The banner and list get different fixed design values; recycled rows reuse this sizing.
     */
    private void layoutViews() {
        parent.screenScaler.adaptRelativeLayout(banner, 686.0F, 63.0F, 160.0F, 0.0F, 0.0F, 0.0F);
        parent.screenScaler.adaptRelativeLayout(list, 624.0F, 149.0F, 14.0F, 0.0F, 0.0F, 0.0F);
    }

}
