/*
 * Lists SearchResult items as channel cards with a cover image, title and subtitle. Each row view
 * is reused through a ChannelViewHolder kept in its tag, the holder sizes itself with this
 * adapter's ScreenAdapter, and one AWonderBitmap instance loads every cover.
 */
package com.fennotix.wonder_3.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.search2.SearchResult;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private String TAG = ChannelAdapter.class.getSimpleName();
    private Context context;
    private List items;

    ScreenAdapter screenScaler;

    private AWonderBitmap imageLoader;

    public ChannelAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        imageLoader = AWonderBitmap.create(context);
        screenScaler = new ScreenAdapter(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResult searchResult = (SearchResult) items.get(position);
        ChannelViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, null);
            holder = new ChannelViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // The result's title field, passed through CommonUtil.toIpServerUrl, is the cover's image
        // address; when it is null no load starts, so a recycled row keeps its previous image.
        String title = searchResult.getTitle();
        if (title != null) {
            imageLoader.display(holder.cover, CommonUtil.toIpServerUrl(title));
        }

        // The visible title text comes from the subtitle field and the subtitle text from the
        // image-path field.
        holder.title.setText(searchResult.getSubtitle());
        holder.subtitle.setText(searchResult.getImagPath());
        return convertView;
    }

}
