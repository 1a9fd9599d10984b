/*
 * Renders a list of SchoolInfo items as rows, reusing inflated rows through a SchoolViewHolder
 * kept in the view tag. Each bind attaches fresh click listeners for the position and hands the
 * photo URL to AWonderBitmap.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.chat.SchoolInfo;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

	/**
	 * These package-visible fields are read directly by SchoolViewHolder and
	 * SchoolItemClickListener.
	 */
	Context context;
	ScreenAdapter layoutHelper;
	List schools;

	private LayoutInflater inflater;
	private AWonderBitmap imageLoader;

	public SchoolListAdapter(Context context, List schools) {
		this.context = context;
		this.schools = schools;
		this.layoutHelper = new ScreenAdapter(this.context);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = AWonderBitmap.create(context);
	}

	/**
	 * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged
	 * for the list view to refresh.
	 */
	public void setSchools(List schools) {
		this.schools = schools;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is requested.
		return schools == null ? 0 : schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolInfo school = (SchoolInfo) schools.get(position);
		SchoolViewHolder holder;

		if(convertView == null) {
			convertView = inflater.inflate(R.layout.wonder_find_schools_item, null);
			holder = new SchoolViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder =(SchoolViewHolder) convertView.getTag();
		}

		// Listeners are set on every bind, not only on inflate, because a recycled row may now
		// show a different position.
		holder.callButton.setOnClickListener(new SchoolItemClickListener(this, position));
		holder.consultButton.setOnClickListener(new SchoolItemClickListener(this, position));

		holder.nameLabel.setText(school.getName());

		// 相对路径的图片需要补全服务器地址
		String urlPhoto = school.getPhotoUrl();
		// Paths starting with /upload are relative to the app server and get its base address
		// prefixed; other values are passed as given.
		if(urlPhoto.startsWith("/upload")) {
			imageLoader.display(holder.photo, "http://server.example:9700" + urlPhoto);
		} else {
			imageLoader.display(holder.photo, urlPhoto);
		}

		holder.typeLabel.setText(school.getType());
		// The type text 公立 (public) gets the blue label background; every other type, including
		// null, gets the default one.
		if(TextUtils.equals(school.getType(), "公立"))
			holder.typeLabel.setBackgroundResource(R.drawable.wonder_list_item_label_bg_blue);
		else
			holder.typeLabel.setBackgroundResource(R.drawable.wonder_list_item_label_bg);

		holder.summaryLabel.setText(school.getSummary());

		return convertView;
	}

}
