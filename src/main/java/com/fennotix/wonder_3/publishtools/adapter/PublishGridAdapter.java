/*
 * Base adapter shared by the publish grids: it keeps the context, the item list, the capacity and
 * a ScreenAdapter, and defines the count rule that adds one trailing add cell while the list is
 * below capacity. Subclasses supply getView and use isAddPosition to tell the add cell from an
 * item.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

/**
 * 发布功能所使用到的GridView的基本Adapter<br>
 * 可用于图片展示,在图片不足时会添加一个项用于响应添加按钮的点击<br>
 */
public class PublishGridAdapter extends BaseAdapter {
    /**
     * Resolves to the runtime subclass name, such as PhotoGridAdapter, not to this base class.
     */
    protected String logTag = this.getClass().getSimpleName();
    
    protected Context context;
    protected List items;
    protected int maxCount;
    
    protected ScreenAdapter layoutHelper;
    
    public PublishGridAdapter(Context context, List items, int maxCount) {
        this.context = context;
        // The list is held by reference, so the owner's later adds and removes appear after
        // notifyDataSetChanged.
        this.items = items;
        this.maxCount = maxCount;
        layoutHelper = new ScreenAdapter(context);
    }
    
    /**
     * 判断指定的指定的位置是否是添加按钮所应处的位置<br>
     * 
     * 当不满足容载量时添加项的位置为当前列表的数量,满足容载量时不存在<br>
     * 
     * @return true:是添加按钮的位置<br>
     */
    protected boolean isAddPosition(int position) {
        // A null list counts as size 0, so position 0 is the add cell. When the list is full, the
        // add position equals maxCount, which getCount never reaches.
        if (position == (items == null ? 0 : items.size())) {
            return true;
        }
        return false;
    }
    
    @Override
    public int getCount() {
        // With 4 items and maxCount 9 the grid has 5 cells; with 9 items it has 9 cells and no add
        // cell; with no list it has 1 cell, the add cell alone.
        if (items == null) {
            return 1;
        }
        else if (items.size() == maxCount) {
            return maxCount;
        }
        else {
            // +1是添加按钮
            return items.size() + 1;
        }
    }
    
    @Override
    public Object getItem(int position) {
        if (items != null && items.size() == maxCount) {
            return items.get(position);
        }
        else if (items != null && position >= 0 && position < items.size()) {
            // Below capacity, position p returns item p. The add cell and positions past the list
            // give null.
            return items.get(position);
        }
        else {
            return null;
        }
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no view, so any subclass used with a grid overrides it.
        return null;
    }
    
}
