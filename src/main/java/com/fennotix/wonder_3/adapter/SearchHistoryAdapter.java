/*
 * Lists the saved school search terms from SchoolSearchCache, followed by one extra row that acts
 * as the clear-history entry. The history array is loaded at construction and again whenever
 * loadHistory is called. Rows are recycled through HistoryViewHolder and restyled on every bind,
 * depending on whether the position is a term or the trailing entry.
 */
package com.fennotix.wonder_3.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.service.search.SchoolSearchCache;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class SearchHistoryAdapter extends BaseAdapter {

	private Activity activity;
	private String[] history;
	private ScreenAdapter layoutHelper;
	private LayoutInflater inflater;
	
	public SearchHistoryAdapter(Activity activity) {
		this.activity = activity;
		this.layoutHelper = new ScreenAdapter(activity);
		this.inflater = LayoutInflater.from(activity);
		loadHistory(activity);
	}
	
	/**
	 * This only reloads the array; callers need notifyDataSetChanged afterwards for the list to
	 * redraw.
	 */
	public void loadHistory(Context context) {
		this.history = new SchoolSearchCache(context).getSchools();
	}
	
	@Override
	public int getCount() {
		// 最后一项为“清除记录”按钮
		return history != null && history.length != 0? history.length+1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// The trailing clear row has no term, so it yields null.
		if(position < history.length) return history[position];
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if(convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.search_history_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.search_history_container);
			holder.title     = (TextView) convertView.findViewById(R.id.search_history_title);
			holder.arrow     = (TextView) convertView.findViewById(R.id.search_history_arrow);
			// Row sizing is applied once, when the row is first inflated.
			this.layoutHelper.adaptRelativeLayout(holder.container, 0f,120f, 0f,40f, 40f,0f);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// Both branches reset gravity, color and arrow visibility because a recycled row may have
		// been styled by the other branch.
		if(position == history.length) {
			holder.title.setText("清除收索记录");
			holder.title.setGravity(Gravity.CENTER);
			holder.title.setTextColor(activity.getResources().getColor(R.color.wonder_button_action_pressed));
			holder.arrow.setVisibility(View.GONE);
		} else {
			holder.title.setText(history[position]);
			holder.title.setGravity(Gravity.LEFT);
			holder.title.setTextColor(activity.getResources().getColor(R.color.wonder_button_action_normal));
			holder.arrow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
