/*
 * Binds DateRecord entries to member rows, each with an icon image and four text fields. Rows are
 * reused through a ScheduleHolder kept in the view tag, and the adapter itself is handed to each
 * new holder. Icons load through an AWonderBitmap loader created once per adapter.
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
import com.fennotix.wonder_3.bean.DateRecord;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
	
	private List items;
	private Context context;
	private AWonderBitmap bitmapLoader;
	ScreenAdapter helper;

	public MemberAdapter(Context context, List items){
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
	public Object getItem(int p1) {
		return items.get(p1);
	}

	@Override
	public long getItemId(int p1) {
		return p1;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ScheduleHolder holder = null;
		DateRecord record = (DateRecord) items.get(position);
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.member_item, null);
			holder = new ScheduleHolder(this, view);
			view.setTag(holder);
		}else {
			holder = (ScheduleHolder) view.getTag();
		}
		
		// Fields map across by position, not by name: the date goes to the title and the value to
		// the time text. The name, converted by CommonUtil.toServerUrl, becomes the icon URL. The
		// content goes to the count text and the type to the status text.
		holder.titleText.setText(record.getDate());
		holder.timeText.setText(record.getValue());
		String url = CommonUtil.toServerUrl(record.getName());
		bitmapLoader.display(holder.icon, url);	
		holder.countText.setText(record.getContent());
		holder.statusText.setText(record.getType());
		return view;
	}

}
