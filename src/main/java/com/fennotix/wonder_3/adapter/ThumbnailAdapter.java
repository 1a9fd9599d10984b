/*
 * Feeds a photo grid with FeedImage thumbnails. Each cell is reused through a ThumbnailViewHolder
 * kept in its tag and shows a placeholder background. It then asks the image loader for the server
 * URL of that image's path. FeedAdapter builds one of these adapters for each bound row that has
 * photos.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.LinkedList;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the caller's list. That list must be
	 * non-null, because getCount reads its size directly.
	 */
	private List items = new LinkedList();
	private Context context;
	private AWonderBitmap imageLoader;
	ScreenAdapter layoutHelper;

	public ThumbnailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.imageLoader = AWonderBitmap.create(context);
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
	public View getView(int position, View view, ViewGroup parent) {
		ThumbnailViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_thumbnail_image, null);
			holder = new ThumbnailViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (ThumbnailViewHolder) view.getTag();
		}

		String imageUrl = CommonUtil.toServerUrl(((FeedImage) items
				.get(position)).getImagePath());

		// Reset on every bind, before the new image is requested.
		holder.imageView.setBackgroundResource(R.drawable.tupian_icon);

		imageLoader.display(holder.imageView, imageUrl);
		return view;
	}

}
