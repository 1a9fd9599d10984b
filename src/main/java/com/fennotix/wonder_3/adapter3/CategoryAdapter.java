/*
 * Shows a list of date groups as rows, and each row holds a GridView of that group's items backed
 * by a SectionAdapter. The constructor reads the screen width once and fixes each column at one
 * sixth of it. CategoryViewHolder applies that width to every newly inflated grid, and getView
 * sizes each grid to the column count taken from the TitledList. Every row entry must be a
 * DateGroup and the context must be an Activity, because both are cast.
 */
package com.fennotix.wonder_3.adapter3;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.DateGroup;
import com.fennotix.wonder_3.bean.TitledList;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private TitledList dataSource;
	private List rows;
	private int screenWidth;
	/**
	 * Package-visible so CategoryViewHolder can read it. For example, a screen 1080 pixels wide
	 * gives 180.
	 */
	int columnWidth;

	public CategoryAdapter(Context context, TitledList dataSource) {
		super();
		this.context = context;
		this.dataSource = dataSource;
		this.rows = dataSource.getItems();
		DisplayMetrics dm=new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth=dm.widthPixels;
		columnWidth = screenWidth/6;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_category, null);
			holder = new CategoryViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// The grid width follows the TitledList count, not the size of this row's group: a count
		// of 8 at 180 px gives a grid 1440 px wide.
		int gridViewWidth = dataSource.getCount() * columnWidth;

		// Resize Grid View.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridViewWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		holder.grid.setLayoutParams(params);
		holder.grid.setNumColumns(dataSource.getCount());

		// A new SectionAdapter is built on every bind, so a recycled row never keeps the previous
		// group's items.
		SectionAdapter adapter = new SectionAdapter(context, ((DateGroup)rows.get(position)).getItems());
		holder.grid.setAdapter(adapter);
		return convertView;
	}


}
