/*
 * Lists PhotoItem entries as rows holding an image with an optional caption. getView reuses the
 * tagged ImageTextHolder when it is given a recycled view. It starts loading the image from the
 * item's URL after CommonUtil.toServerUrl, and then shows or hides the caption. The ScreenAdapter
 * is package-visible so the holder can size the row, image and caption when the row is first
 * inflated.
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
import com.fennotix.wonder_3.bean.PhotoItem;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {
	
	private List items;
	private Context context;
	private AWonderBitmap bitmapLoader;
	ScreenAdapter helper;

	public ImageTextAdapter(Context context, List items){
		this.items = items;
		this.context = context;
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
		ImageTextHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.photo_item_layout, null);
			holder = new ImageTextHolder(this, view);
			view.setTag(holder);
		}else {
			holder = (ImageTextHolder) view.getTag();
		}
		
		String imgUrl = ((PhotoItem)items.get(position)).getImageUrl();
		String url = CommonUtil.toServerUrl(imgUrl);
		
		bitmapLoader.display(holder.imageView, url);
		// getTitle must not be null, since isEmpty is called on it; an empty title sets the
		// caption to GONE, so it takes no space.
		if(((PhotoItem)items.get(position)).getTitle().isEmpty()){
			holder.titleText.setVisibility(View.GONE);
		}else {
			// Visibility is restored here because a recycled row may have had its caption hidden.
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(((PhotoItem)items.get(position)).getTitle());
		}
		
		return view;
	}

}
