/*
 * Caches the child views of one date-list row; DateListAdapter fills these package-private fields
 * once when it inflates a row and reuses them through the row's tag.
 */
package com.fennotix.wonder_3.adapter.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DateItemHolder {
	RelativeLayout headerLayout;
	RelativeLayout bodyLayout;
	ImageView photo;
	RelativeLayout footerLayout;

	TextView titleText;
	TextView subtitleText;
	LinearLayout tagLayout;
	ImageView statusIcon;
	// 每个条目中的年
	TextView yearText;
	LinearLayout bottomLayout;
	// 每个条目中的日
	TextView dayText;
	// 每个条目中的月
	TextView monthText;
	ImageView actionIcon;
}
