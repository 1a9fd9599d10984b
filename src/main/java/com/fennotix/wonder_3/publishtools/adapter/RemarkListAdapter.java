/*
 * Lists photos with an editable remark under each one, plus a trailing add panel while below
 * capacity. Each row keeps a RemarkViewHolder in its tag, and the holder's remark box has its own
 * tag set to the row's position on every bind, because a recycled row may show a different item.
 * Touching a box goes through RemarkFocusListener, which uses the InputMethodManager fetched here.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import java.util.List;

/**
 * 带备注的图片列表<br>
 * 列表中的项为一张图片和一个备注编辑框，图片不足时列表的最后一项为添加图片的按钮<br>
 */
public class RemarkListAdapter extends PublishGridAdapter {
    InputMethodManager inputMethodManager;

    public RemarkListAdapter(Context context, List items, int maxCount) {
        super(context, items, maxCount);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        RemarkViewHolder holder = null;
        
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.publish_remark_list_item, null);
            holder = new RemarkViewHolder(this, convertView);
            holder.remarkEdit.setTag(Integer.valueOf(position));
            
            convertView.setTag(holder);
        }
        else {
            holder = (RemarkViewHolder) convertView.getTag();
            // The tag is rewritten for recycled rows too, because the row now stands for a new
            // position.
            holder.remarkEdit.setTag(Integer.valueOf(position));
        }
        
        // The add row hides the photo panel and a photo row hides the add panel; both visibilities
        // are set every time, because a recycled row may have shown the other kind.
        if (isAddPosition(position)) {
            holder.addPanel.setVisibility(View.VISIBLE);
            holder.itemPanel.setVisibility(View.GONE);
        }
        else {
            holder.addPanel.setVisibility(View.GONE);
            holder.itemPanel.setVisibility(View.VISIBLE);
            
            PhotoItem photoItem = (PhotoItem) items.get(position);
            
            ImageLoader2.getInstance(context).displayImage(holder.photo, photoItem.thumbPath, photoItem.originalPath);
            
            // The remark text comes from the item's tag, so text entered earlier returns when the
            // row is rebound.
            holder.remarkEdit.setText(photoItem.getTag());
        }
        
        // The watcher is given the holder, whose remark box tag holds the current position.
        holder.remarkEdit.addTextChangedListener(new RemarkTextWatcher(this, holder));
        
        holder.remarkEdit.setOnTouchListener(new RemarkFocusListener(this));
        
        return convertView;
    }
    
}
