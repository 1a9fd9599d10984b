/*
 * Shows a grid of photos the user can tick, one cell per PhotoItem and no add cell. Each cell's
 * image, check mark and frame are cached in a SelectableViewHolder stored in the view tag, and the
 * item's checked flag decides how the cell is drawn. The list is held by reference, so flipping
 * checked on an item and calling notifyDataSetChanged redraws that cell.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import java.util.List;

public class SelectableImageAdapter extends BaseAdapter {
    
    private Context context;
    private List images;
    
    public SelectableImageAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
    }
    
    @Override
    public int getCount() {
        return images.size();
    }
    
    @Override
    public Object getItem(int position) {
        return images.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.publish_selectable_item, null);
            holder = new SelectableViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.publish_selectable_image);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.publish_selectable_check_mark);
            holder.frame = (TextView) convertView.findViewById(R.id.publish_selectable_frame);
            convertView.setTag(holder);
        }
        else {
            holder = (SelectableViewHolder) convertView.getTag();
        }
        
        PhotoItem item = (PhotoItem) images.get(position);
        // The image is loaded on every bind, because a recycled cell may still show another photo.
        ImageLoader2.getInstance(context).displayImage(holder.image, item.thumbPath, item.originalPath);
        
        // Both branches set the mark's drawable, its visibility and the frame background, so a
        // recycled cell never keeps the previous item's state.
        if (item.checked) {
            holder.checkMark.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
            holder.checkMark.setVisibility(View.VISIBLE);
            holder.frame.setBackgroundResource(R.drawable.select_frame_selected);
        }
        else {
            holder.checkMark.setImageDrawable(null);
            holder.checkMark.setVisibility(View.GONE);
            holder.frame.setBackgroundResource(2131165202);
        }
        
        return convertView;
    }
    
}
