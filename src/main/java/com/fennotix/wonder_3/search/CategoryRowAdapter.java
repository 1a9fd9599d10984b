/*
 * Lists SearchList rows, each shown as a horizontal RecyclerView of its entries. Row views and
 * their CategoryRowViewHolder are reused through the view tag, and the WidgetScaler made here is
 * shared with the holders to size each row.
 */
package com.fennotix.wonder_3.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.search2.SearchList;
import com.fennotix.wonder_3.widget.WidgetScaler;

import java.util.List;

public class CategoryRowAdapter extends BaseAdapter {
    private String TAG = CategoryRowAdapter.class.getSimpleName();
    Context context;
    private List rows;
    private LayoutInflater inflater;

    /**
     * Package-visible so CategoryRowViewHolder can size its views with it.
     */
    WidgetScaler screenScaler;

    public CategoryRowAdapter(Context context, List rows) {
        this.context = context;
        this.rows = rows;
        screenScaler = new WidgetScaler(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CategoryRowViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_row_category, null);
            holder = new CategoryRowViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryRowViewHolder) convertView.getTag();
        }
        // A new KeywordAdapter is made on every call, given the row's entries and its position,
        // and replaces whatever adapter a recycled row view held.
        SearchList searchList = (SearchList) rows.get(position);
        KeywordAdapter adapter = new KeywordAdapter(context, searchList.entries, position);
        holder.recyclerView.setAdapter(adapter);
        return convertView;
    }
}
