/*
 * Lists TableItem entries as rows whose subtitle shows each entry's getXdDate value. A recycled
 * row gets its TableViewHolder back from the tag, and a new TableViewHolder sizes its views
 * through the helper created in this constructor. Tapping a row opens Xd_Table_Activity with the
 * entry's id and date through TableItemClickListener.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.TableItem;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class TableAdapter extends BaseAdapter {
    /**
     * Must be assigned in the constructor before any getView call, because TableViewHolder reads
     * it while it is being built.
     */
    ScreenAdapter helper;
    Context context;
    private List items;

    public TableAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        helper = new ScreenAdapter(context);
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
        // 获取基础数据
        TableItem table = (TableItem) items.get(position);

        TableViewHolder holder;
        // 如果convertView为空，加载布局 -> 设置布局 -> 布局view绑定ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_table_item, null);
            holder = new TableViewHolder(this, convertView);
            convertView.setTag(holder);
        }else {
            holder = (TableViewHolder) convertView.getTag();
        }

        // 获取基础元素
        String tableId = table.getId();
        String xdDate = table.getXdDate();
        // 数据赋值
        holder.subtitleText.setText(xdDate);
        // Set on the whole row and replaced on every bind so a recycled row opens its current
        // entry.
        convertView.setOnClickListener(new TableItemClickListener(this, tableId, xdDate));
        return convertView;
    }

}
