/*
 * Binds CategoryItem entries to section rows whose look depends on the item's type: a header, a
 * text with a loaded image, or an empty row. Rows are recycled through a SectionHolder kept in the
 * view tag. Images load through an AWonderBitmap loader created once per adapter, from URLs passed
 * through CommonUtil.toServerUrl. The container's background is cleared on every bind before the
 * type is checked, so a recycled row does not keep the type 0 background.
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
import com.fennotix.wonder_3.bean.CategoryItem;

import java.util.List;

public class SectionAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	ScreenAdapter helper;
	private AWonderBitmap bitmapLoader;

	public SectionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		helper = new ScreenAdapter(context);
		
		bitmapLoader = AWonderBitmap.create(context);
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
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View view, ViewGroup viewGroup) {
		SectionHolder holder = null;
		CategoryItem item = (CategoryItem) items.get(postion);
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.section_item, null);
			holder = new SectionHolder(this, view);
			view.setTag(holder);
		}else {
			holder = (SectionHolder) view.getTag();
		}
		
		// type 0: header text only, 17: text with image, 34: nothing shown
		holder.container.setBackgroundResource(0);
		// Each handled type sets the visibility of all three views, since the recycled row may
		// have been bound to another type.
		if(item.getType() == 0){
			holder.headerText.setVisibility(View.VISIBLE);
			holder.headerText.setText(item.getHeader());
			holder.contentText.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			// Only this branch shows a container background.
			holder.container.setBackgroundResource(R.drawable.chart_bg_article);
		}else if (item.getType() == 17) {
			holder.headerText.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.contentText.setText(item.getContent());
			String url = CommonUtil.toServerUrl(item.getImageUrl());
			bitmapLoader.display(holder.imageView, url);
		}else if (item.getType() == 34) {
			// Type 34 hides all three views, leaving only the container with no background.
			holder.headerText.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
		}
		
		return view;
	}

}
