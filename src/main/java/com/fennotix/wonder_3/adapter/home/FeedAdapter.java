/*
 * Binds a list of PhotoItem objects to feed rows, each an image loaded from a server URL with an
 * optional title. A row's views are found and scaled once when it is inflated, cached in a
 * FeedViewHolder set as the view's tag, and reused when the list passes the row back as
 * covertView.
 */
package com.fennotix.wonder_3.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with its argument, so it can be null; getCount guards that
	 * case.
	 */
	private List items = new ArrayList();
	private Context context;
	private AWonderBitmap imageLoader;
	private ScreenAdapter layoutHelper;

	public FeedAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
		imageLoader = AWonderBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (items == null) ? 0 : items.size();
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
	public View getView(int position, View covertView, ViewGroup parent) {
		FeedViewHolder holder;
		View view;
		if (covertView == null) {
			holder = new FeedViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.layout_feed_item, null);
			holder.title = (TextView) view.findViewById(R.id.layout_feed_item_title);
			holder.image = (ImageView) view.findViewById(R.id.layout_feed_item_image);
			holder.container = (RelativeLayout) view.findViewById(R.id.layout_feed_item_container);
			// Scaling happens only for newly inflated rows; recycled rows keep the sizes set then.
			layoutHelper = new ScreenAdapter(context);
			layoutHelper.adaptRelativeLayout(holder.container, 0f, 360f, 0f, 0f, 0f, 0f);
			layoutHelper.adaptRelativeLayout(holder.image, 0f, 360f, 0f, 0f, 0f, 0f);
			layoutHelper.adaptRelativeLayout(holder.title, 0f, 70f, 0f, 0f, 0f, 0f);
			view.setTag(holder);
		} else {
			view = covertView;
			holder = (FeedViewHolder) covertView.getTag();
		}
		String str = CommonUtil.toServerUrl(((PhotoItem) items.get(position)).getImagePath());
		imageLoader.display(holder.image, str);
		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier item; getTitle must not return null.
		if (((PhotoItem) items.get(position)).getTitle().isEmpty()) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(((PhotoItem) items.get(position)).getTitle());
		}
		return view;
	}

}
