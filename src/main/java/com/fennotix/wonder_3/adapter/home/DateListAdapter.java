/*
 * Binds a list of DateRecord objects to history rows, each showing a server image, the record's
 * type and content, and its date split into year, month and day texts. getView inflates a row and
 * caches its views in a DateItemHolder on first use, rescales the views on every call, then calls
 * parseDate, which writes the shared year, month and day fields that getView reads right after.
 */
package com.fennotix.wonder_3.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean.DateRecord;

import java.util.Calendar;
import java.util.List;

public class DateListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Every element must be a DateRecord, since getView casts without checking.
	 */
	private List items;
	private AWonderBitmap imageLoader;

	/**
	 * Output of parseDate, valid only until its next call and overwritten for each row bound.
	 */
	private String year;
	private String month;
	private String day;

	public DateListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = AWonderBitmap.create(context);
	}

	/**
	 * Cuts strFull around str: type "index" (any case) uses the first occurrence and any other
	 * type the last; position "front" returns the text before it and any other position the text
	 * after it. If str is absent the result is "". Example: for "ab-cd-ef" with "-", index/front
	 * gives "ab", index/back gives "cd-ef", and a non-index type with back gives "ef".
	 */
	public static String cutAt(String strFull, String str, String type, String position) {
		String temp = null;
		if (type.equalsIgnoreCase("index")) {
			temp = String.valueOf(strFull.indexOf(str));
		} else {
			temp = String.valueOf(strFull.lastIndexOf(str));

		}
		int index = Integer.valueOf(temp);
		if (position.equalsIgnoreCase("front")) {
			if (index != -1)
				return strFull.substring(0, index);
		} else {
			if (index != -1)
				return strFull.substring(index + 1, strFull.length());
		}
		return "";
	}

	/**
	 * The year is the text before the first dash; the rest is split at its own first dash into
	 * month and day. Each trimmed piece must parse as an integer or Integer.valueOf throws
	 * NumberFormatException, and a string with fewer than two dashes leaves day empty and fails
	 * the same way.
	 */
	private Calendar parseDate(String dateString) {
		Calendar calendar = Calendar.getInstance();
		year = cutAt(dateString, "-", "index", "front");
		String tmp = cutAt(dateString, "-", "index", "back");
		month = cutAt(tmp, "-", "index", "front");
		day = cutAt(tmp, "-", "index", "back");
		// Calendar months count from zero, so a month piece of 5 becomes Calendar month 4, while
		// the month field keeps the text as written.
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()));
		return calendar;
	}

	@Override
	public int getCount() {
		return items.size()>0 ? items.size() : 0;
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
		DateItemHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_historyitem, null);
			holder = new DateItemHolder();
			holder.headerLayout = (RelativeLayout) view.findViewById(R.id.history_header_container);
			holder.bodyLayout = (RelativeLayout) view.findViewById(R.id.history_body_container);
			holder.photo = (ImageView) view.findViewById(R.id.history_photo);
			holder.footerLayout = (RelativeLayout) view.findViewById(R.id.history_footer_container);
			holder.titleText = (TextView) view.findViewById(R.id.history_header_title);
			holder.subtitleText = (TextView) view.findViewById(R.id.history_body_text);
			holder.statusIcon = (ImageView) view.findViewById(R.id.history_header_no);
			holder.tagLayout = (LinearLayout) view.findViewById(R.id.history_container);
			holder.yearText = (TextView) view.findViewById(R.id.history_year_text);
			holder.bottomLayout = (LinearLayout) view.findViewById(R.id.history_bottom_layout);
			holder.dayText = (TextView) view.findViewById(R.id.history_day_text);
			holder.monthText = (TextView) view.findViewById(R.id.history_month_text);
			holder.actionIcon = (ImageView) view.findViewById(R.id.history_footer_myClover);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DateItemHolder) convertView.getTag();
		}
		// A new helper is created and all eleven views are rescaled on every call, for new and
		// recycled rows alike.
		ScreenAdapter layoutHelper = new ScreenAdapter(context);
		layoutHelper.adaptRelativeLayout(holder.headerLayout, 560f, 0f, 0f, 0f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(holder.footerLayout, 120f, 120f, 0f, 0f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(holder.titleText, 0f, 0f, 0f, 0f, 20f, 15f);
		layoutHelper.adaptRelativeLayout(holder.tagLayout, 0f, 0f, 0f, 22f, 20f, 0f);
		layoutHelper.adaptRelativeLayout(holder.statusIcon, 0f, 20f, 0f, 70f, 0f, 0f);
		layoutHelper.adaptLinearLayout(holder.yearText, 0f, 0f, 6f, 0f, 0f, 0f);
		layoutHelper.adaptLinearLayout(holder.bottomLayout, 100f, 100f, 6f, 0f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(holder.actionIcon, 0f, 0f, 6f, 70f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(holder.bodyLayout, 0f, 0f, 20f, 0f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(holder.photo, 0f, 330f, 5f, 5f, 5f, 0f);
		layoutHelper.adaptRelativeLayout(holder.subtitleText, 0f, 0f, 10f, 5f, 0f, 0f);
		String str = CommonUtil.toServerUrl(((DateRecord) items.get(position)).getName());
		imageLoader.display(holder.photo, str);
		holder.titleText.setText(((DateRecord) this.items.get(position)).getType());
		holder.subtitleText.setText(((DateRecord) this.items.get(position)).getContent());
		parseDate(((DateRecord) this.items.get(position)).getDate());
		// These are the untrimmed pieces from parseDate, so leading zeros in the record stay
		// visible.
		holder.yearText.setText(this.year);
		holder.dayText.setText(this.day);
		holder.monthText.setText(String.valueOf(this.month) + "\u6708");
		return view;
	}

}
