/*
 * Draws each cell of a publish photo grid as a 160 by 160 image. The cell at the add position
 * shows the add icon on a transparent background, and every other cell loads its photo through
 * ImageLoader2. A fresh view is inflated on every call, so convertView is never reused.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import java.util.List;

/**
 * 发布功能中用于图像展示的GridView的Adapter<br>
 */
public class PhotoGridAdapter extends PublishGridAdapter {
    
    public PhotoGridAdapter(Context context, List items, int maxCount) {
        super(context, items, maxCount);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View v = View.inflate(context, R.layout.publish_photo_grid_item, null);
        ImageView image = (ImageView) v.findViewById(R.id.publish_photo_grid_item_image);
        layoutHelper.adaptLinearLayout(image, 160, 160, 0, 0, 0, 0);
        
        if (isAddPosition(position)) {
            image.setImageResource(R.drawable.add);
            image.setBackgroundResource(android.R.color.transparent);
        }
        else {
            // Only positions below the list size reach here, because isAddPosition catches the one
            // equal to it and a full grid has no cell beyond the last item.
            PhotoItem photoItem = (PhotoItem) items.get(position);
            ImageLoader2.getInstance(context).displayImage(image, photoItem.thumbPath, photoItem.originalPath);
        }
        
        return v;
    }
    
}
