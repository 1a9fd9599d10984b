/*
 * Lists LogItem entries as rows with a name and a status line that says the person entered or left
 * school. Each row reuses a SchoolHolder stored in its tag. The divider is hidden for the last row
 * only.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean.LogItem;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	ScreenAdapter helper;
	
	public SchoolAdapter(Context context, List items){
		this.context = context;
		this.items = items;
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
		SchoolHolder holder = null;
		
		LogItem item = (LogItem)items.get(position);
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.school_item_layout, null);
			holder = new SchoolHolder(this, view);
			view.setTag(holder);
		}else {
			holder = (SchoolHolder) view.getTag();
		}
		
		// With 5 items, position 4 hides the divider; the else branch shows it again because a
		// recycled view may come from the last row.
		if(position == items.size()-1){
			holder.divider.setVisibility(View.INVISIBLE);
		}else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		holder.nameText.setText(item.getName());
		// Only the exact direction "IN" gives the entering text; any other value, null included,
		// gives the leaving text, since TextUtils.equals accepts null.
		if(TextUtils.equals(item.getDirection(), "IN")){
			holder.statusText.setText("进入学校");
		}else {
			holder.statusText.setText("离开学校");
		}
		
		
		return view;
	}

}
