/*
 * Fills a feed row's image grid with one cell per FeedImage, loading each picture from its server
 * path through an AWonderBitmap loader that the constructor creates. FeedAdapter builds a new
 * instance on each bind that has images. ImageGridViewHolder2 sizes each cell's ImageView once,
 * when the cell is inflated.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.model.find.FeedImage;

import java.util.List;

public class ImageGridAdapter2 extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Created once for each adapter, so every bind of a feed row with images also creates a new
	 * loader.
	 */
	private AWonderBitmap bitmapLoader;
	ScreenAdapter layoutHelper;

	public ImageGridAdapter2(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.bitmapLoader = AWonderBitmap.create(context);
		this.layoutHelper = new ScreenAdapter(context);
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
		ImageGridViewHolder2 holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_image_grid2, null);
			holder = new ImageGridViewHolder2(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder2) convertView.getTag();
		}

		// Reset on every bind before the new image is requested.
		holder.image.setBackgroundResource(R.drawable.img_bg_white);
		FeedImage item = (FeedImage) items.get(position);
		// CommonUtil turns the stored path into a full server URL before loading.
		String url=CommonUtil.toServerUrl(item.getPath());
		
		bitmapLoader.display(holder.image, url);

		return convertView;
	}


}
