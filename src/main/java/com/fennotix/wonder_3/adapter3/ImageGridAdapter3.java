/*
 * Shows a grid of CompleteImage pictures. Each cell is inflated once and tagged with an
 * ImageGridHolder. On every bind the cell gets a fixed background drawable, and its image, with
 * the URL passed through CommonUtil.toServerUrl, is loaded by an AWonderBitmap loader created once
 * per adapter. The ScreenAdapter is package-visible so the holder can size the image view when a
 * cell is first created.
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
import com.fennotix.wonder_3.bean.CompleteImage;

import java.util.List;

public class ImageGridAdapter3 extends BaseAdapter {
	
	private Context context;
	private List items;
	private AWonderBitmap bitmapLoader;
	ScreenAdapter helper;

	public ImageGridAdapter3(Context context, List items) {
		this.context = context;
		this.items = items;
		
		bitmapLoader = AWonderBitmap.create(context);
		
		helper = new ScreenAdapter(context);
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		ImageGridHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.completetask_gridview_item, null);
			holder = new ImageGridHolder(this, view);
			view.setTag(holder);
		}else {
			holder = (ImageGridHolder) view.getTag();
		}
		
		String imgUrl = ((CompleteImage)items.get(position)).getImageUrl();
		String url = CommonUtil.toServerUrl(imgUrl);
		// The background is set again on every bind, so recycled cells get it as well.
		holder.imageView.setBackgroundResource(R.drawable.fg_perfect_imageview);
		bitmapLoader.display(holder.imageView, url);
		
		return view;
	}

}
