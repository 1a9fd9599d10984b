/*
 * Feeds the folder list to a ListView, one row per folder showing a thumbnail of its first image,
 * the folder name and the image count. Rows are recycled through a BucketViewHolder kept in each
 * row's tag, so findViewById runs only once per inflated row.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.ImageFolder;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import java.util.List;

public class BucketAdapter extends BaseAdapter {
    
    private Context context;
    private List buckets;
    
    public BucketAdapter(Context context, List buckets) {
        this.context = context;
        // The list is held by reference, so changes made by the owner appear after
        // notifyDataSetChanged.
        this.buckets = buckets;
    }
    
    @Override
    public int getCount() {
        return buckets.size();
    }
    
    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.publish_bucket_item, null);
            holder = new BucketViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.publish_bucket_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.publish_bucket_name);
            holder.countText = (TextView) convertView.findViewById(R.id.publish_bucket_count);
            convertView.setTag(holder);
        }
        else {
            // A recycled row brings its holder back from the tag instead of looking up its views
            // again.
            holder = (BucketViewHolder) convertView.getTag();
        }
        ImageFolder bucket = (ImageFolder) buckets.get(position);
        
        String url = null;
        String imageId = null;
        
        // A folder with a null or empty image list gets its thumbnail cleared; without that, a
        // recycled row would keep the previous folder's picture.
        if (bucket.images != null && bucket.images.size() > 0) {
            // The first image stands for the whole folder, and both its thumbnail path and
            // original path go to ImageLoader2.
            url = ((PhotoItem) bucket.images.get(0)).thumbPath;
            imageId = ((PhotoItem) bucket.images.get(0)).originalPath;
            
            System.out.println(url + "------------------" + imageId);
            
            ImageLoader2.getInstance(context).displayImage(holder.thumbnail, url, imageId);
        }
        else {
            holder.thumbnail.setImageBitmap(null);
        }
        
        holder.nameText.setText(bucket.folderName);
        // The number comes from the folder's count field, not from the size of images, and is
        // shown with the 张 suffix, so 12 shows as 12张.
        holder.countText.setText(bucket.count + "张");
        
        return convertView;
    }
    
}
