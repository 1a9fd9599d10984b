/*
 * Binds a list of AlertImage objects to image cells, loading each one's path, converted to a
 * server URL, through AWonderBitmap. Cells are inflated from layout_item_image, wrapped in an
 * ImageHolder kept as the view tag, and reused when passed back as covertView.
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
import com.fennotix.wonder_3.bean.AlertImage;

import java.util.List;

public class BackgroundImageAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private AWonderBitmap imageLoader;
	ScreenAdapter layoutHelper;

	public BackgroundImageAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = AWonderBitmap.create(context);
		layoutHelper = new ScreenAdapter(context);
	}

	@Override
	public int getCount() {
		// items must be non-null, and every element must be an AlertImage because getView casts
		// it.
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
	public View getView(int position, View covertView, ViewGroup parent) {
		ImageHolder holder;
		View view;
		if(covertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_image, null);
			holder = new ImageHolder(this, view);
			view.setTag(holder);
		}else{
			view = covertView;
			holder = (ImageHolder) view.getTag();
		}
		String path = CommonUtil.toServerUrl(((AlertImage) this.items.get(position)).getImagePath());
		// The default_d3 background is set on every bind, new or recycled, before the load starts.
		holder.image.setBackgroundResource(R.drawable.default_d3);
		imageLoader.display(holder.image, path);
		return view;
	}

}
