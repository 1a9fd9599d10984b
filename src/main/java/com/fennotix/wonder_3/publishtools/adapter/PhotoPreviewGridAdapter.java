/*
 * Same cell logic as PhotoGridAdapter, but inflating the preview item layout; AddRemindActivity
 * uses it over its photo list, with the add cell opening the photo popup.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import java.util.List;

/**
 * 发布功能中带添加按钮的图片GridView的Adapter<br>
 */
public class PhotoPreviewGridAdapter extends PublishGridAdapter {
    
    public PhotoPreviewGridAdapter(Context context, List items, int maxCount) {
        super(context, items, maxCount);
    }
    
    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new view, which is why the view-holder lint warning is suppressed.
        View v = View.inflate(context, R.layout.publish_photo_preview_grid_item, null);
        ImageView image = (ImageView) v.findViewById(R.id.publish_photo_preview_grid_item_image);
        layoutHelper.adaptLinearLayout(image, 160, 160, 0, 0, 0, 0);
        
        if (isAddPosition(position)) {
            image.setImageResource(R.drawable.add);
            image.setBackgroundResource(android.R.color.transparent);
        }
        else {
            // Reached only for positions below the list size, because the grid holds size+1 cells
            // while below capacity and size cells when full.
            PhotoItem item = (PhotoItem) items.get(position);
            ImageLoader2.getInstance(context).displayImage(image, item.thumbPath, item.originalPath);
        }
        
        return v;
    }
    
}
