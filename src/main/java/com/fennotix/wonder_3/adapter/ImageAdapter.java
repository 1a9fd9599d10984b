/*
 * Lists FindResourceBean items as rows with a title and an image. The image comes from the item's
 * image path after CommonUtil.toServerUrl converts it. Row views are reused through an
 * ImageViewHolder kept in the view's tag, and that holder sizes the image once, when the row is
 * inflated.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.find.FindResourceBean;
import com.fennotix.wonder_3.util.CommonUtil;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	private Context context;

	private AWonderBitmap imageLoader;

	public ImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

		imageLoader = AWonderBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem still expects a valid position.
		return items == null ? 0 : items.size();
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
		ImageViewHolder holder;
		// Items must be FindResourceBean instances, or this cast fails.
		final FindResourceBean item = (FindResourceBean) items.get(position);

		if (view == null) {
			view = inflater.inflate(R.layout.item_resource_image, null);
			holder = new ImageViewHolder(this.context,view);
			view.setTag(holder);
		} else {
			holder = (ImageViewHolder) view.getTag();
		}

		holder.titleView.setText(item.getTitle());
		imageLoader.display(holder.imageView, CommonUtil.toServerUrl(item
				.getImagPath()));
		return view;
	}

}
