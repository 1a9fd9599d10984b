/*
 * Shows one page of at most eight Alert entries from a shared list, so several adapters over the
 * same list can each cover a different page. Each cell takes its title from the Alert at the page
 * offset. Its icon is a fixed drawable chosen by the cell's slot on the page, not by the Alert.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean2.Alert;

import java.util.List;

public class FeatureGridAdapter extends BaseAdapter {
	private String tag = getClass().getSimpleName();

	private Context context;
	private List items;
	/**
	 * Zero-based page index; page p covers list indexes p*8 through p*8+7.
	 */
	private int page;
	ScreenAdapter layoutHelper;

	public FeatureGridAdapter(Context context, List items, int page) {
		super();
		this.context = context;
		this.items = items;
		this.page = page;
		this.layoutHelper = new ScreenAdapter(context);
	}

	/**
	 * With 19 items, pages 0 and 1 return 8 and page 2 returns 19-16 = 3.
	 */
	@Override
	public int getCount() {
		// Each page shows at most 8 items
		if(items.size() - page*8 < 8)
			return items.size()-page*8;
		else
			return 8;
	}

	@Override
	public Object getItem(int position) {
		// Takes an absolute list index; getView adds the page offset before calling it.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Converts the cell position into a list index: position 2 on page 1 reads item 10.
		Alert item = (Alert) getItem(position+page*8);
		FeatureViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_feature_grid, null);
			holder = new FeatureViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (FeatureViewHolder) convertView.getTag();
		}

		holder.title.setText(item.getTitle());
		// The icon depends only on the slot, so slot 0 of every page gets the same drawable; slots
		// 6 and 7 are not assigned an icon here.
		switch (position){
		case 0:
			holder.icon.setImageResource(R.drawable.sosn_home);
			break;
		case 1:
			holder.icon.setImageResource(R.drawable.sosn_friend);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.sosn_map);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.sosn_selection);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.sosn_inter);
			break;
		case 5:
			holder.icon.setImageResource(R.drawable.sosn_share);
			break;

		}

		return convertView;
	}


}
