/*
 * Lists SearchBean items, one row each showing the bean's key, and reuses each inflated row
 * through the CategoryViewHolder kept in the view's tag.
 */
package com.fennotix.wonder_3.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.search2.SearchBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public CategoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        // Ids are plain positions, so they shift when the list is edited.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply layout params from the
            // root of item_category.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            holder = new CategoryViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.title.setText(((SearchBean) items.get(position)).getKey());
        return convertView;
    }
}
