/*
 * Fills the image grid inside a notice row, each cell showing one ImageItem's path, converted to a
 * server URL and loaded by AWonderBitmap. Cell size depends on how many items the grid holds.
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
import com.fennotix.wonder_3.bean.ImageItem;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private AWonderBitmap imageLoader;
	private ScreenAdapter layoutHelper;

	public ImageGridAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = new AWonderBitmap(context);
		layoutHelper = new ScreenAdapter(context);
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
		ImageGridViewHolder holder;
		View view;
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.layout_imageitem, null);
			holder = new ImageGridViewHolder(this, context, view);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ImageGridViewHolder) view.getTag();
		}
		// Exactly two images get the larger values 319f and 204f; any other count gets 211f and
		// 142f. NoticeAdapter gives the grid two columns for two images and three for three or
		// more, so the two-image case has fewer, larger cells.
		if(items.size() == 2){
			layoutHelper.adaptLinearLayout(holder.picture, 319f, 204f, 0f, 0f, 0f, 0f);
		}else{
			layoutHelper.adaptLinearLayout(holder.picture, 211f, 142f, 0f, 0f, 0f, 0f);
		}
		String str = CommonUtil.toServerUrl(((ImageItem)items.get(position)).getImagePath());
		imageLoader.display(holder.picture, str);
		return view;
	}

}
