/*
 * Shows a parent a calendar of school-gate records for the logged-in child, with a list of the
 * records for the chosen day. onCreate reads the child id from UserInfoCache. initViews then binds
 * the views, marks today and at once requests today's records, and layoutViews sizes the views
 * through ScreenAdapter. requestRecords clears the shared records list, which SchoolAdapter
 * displays, and passes that same list and DoorControlHandler to DiaryLogRequest to be filled.
 * Navigation buttons, calendar taps and month changes are handled by separate listener classes
 * that each receive this activity.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseActivity;
import com.fennotix.wonder_3.adapter3.SchoolAdapter;
import com.fennotix.wonder_3.request.DiaryLogRequest;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.WDCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 校门管控
 */
public class DoorControl_ParentActivity extends BaseActivity {

	private RelativeLayout panelLayout;
	private Button leftButton;
	private Button rightButton;
	private Button todayButton;
	TextView yearMonthView;
	private LinearLayout headerLayout;
	WDCalendar calendar;
	private RelativeLayout calendarLayout;
	private TextView firstLabel;
	TextView secondLabel;
	TextView tipView;
	private TextView thirdLabel;
	private TextView fourthLabel;
	private ImageView topImage;
	private ImageView bottomImage;
	private ListView recordList;
	SchoolAdapter recordAdapter;

	private String className = getClass().getSimpleName();
	private String requestType = "2";
	private String userId;
	
	/**
	 * Owned by this activity and shared by reference with SchoolAdapter and each DiaryLogRequest.
	 * It is cleared rather than replaced, so the adapter keeps seeing the list that gets filled.
	 */
	private List records = new ArrayList();
	/**
	 * Passed to every DiaryLogRequest as its result handler.
	 */
	private Handler requestHandler = new DoorControlHandler(this);
	
	/**
	 * 前导零补0
	 */
	private static String padNumber(int number, int length) {
		// Only lengths 2 and 4 are padded; any other length, or a number already wide enough,
		// returns the plain string. Examples: (7, 2) gives "07", (45, 4) gives "0045" and (12345,
		// 4) gives "12345".
		switch (length) {
		case 2:
			if (number < 10) {
				return "0" + number;
			}
			break;
		case 4:
			if (number < 10) {
				return "000" + number;
			}
			if (number < 100 && number > 10) {
				return "00" + number;
			}
			if (number < 1000 && number > 100) {
				return "0" + number;
			}
			break;
		}
		return number + "";
	}

	/**
	 * 格式化日期
	 */
	final String formatDate(int year, int month, int day) {
		// Month is taken as zero-based and shifted by one, giving yyyyMMdd: (987, 0, 5) yields
		// "0987" + "01" + "05" = "09870105".
		return padNumber(year, 4) + padNumber(month + 1, 2)
				+ padNumber(day, 2);
	}
	
	private void loadUserId() {
		UserInfoCache userInfoService = new UserInfoCache(this);
		userId = userInfoService.getLoginChildId();
	}
	
	final void requestRecords(String date) {
		if (CheckNet.checkNet(this)) {			
			// The list is emptied and the adapter notified before the request, so the previous
			// day's rows disappear at once instead of mixing with the new ones.
			records.clear();
			recordAdapter.notifyDataSetChanged();
			DiaryLogRequest req = new DiaryLogRequest(
					DoorControl_ParentActivity.this, records,
					requestHandler, date, userId);
			req.setBaseControlInterface(req);
			req.postRequestParams();
		} else {
			// No request is made while offline, and the list keeps its current rows.
			Toast.makeText(this, "网络连接异常",Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initViews() {
		panelLayout = (RelativeLayout) findViewById(R.id.screentitlebar);
		leftButton = (Button) findViewById(R.id.more_title_bt);
		rightButton = (Button) findViewById(R.id.more_search_bt);
		todayButton = (Button) findViewById(R.id.more_refresh_bt);
		yearMonthView = (TextView) findViewById(R.id.more_headview_txt);
		headerLayout = (LinearLayout) findViewById(R.id.calendar_header);
		calendar = (WDCalendar) findViewById(R.id.calendar);
		calendarLayout = (RelativeLayout) findViewById(R.id.top_box);
		firstLabel = (TextView) findViewById(R.id.school_date_tv_id);
		secondLabel = (TextView) findViewById(R.id.school_date_nian_id);
		tipView = (TextView) findViewById(R.id.school_tip);
		thirdLabel = (TextView) findViewById(R.id.school_date_tv_id_2);
		fourthLabel = (TextView) findViewById(R.id.school_date_nian_id_2);
		topImage = (ImageView) findViewById(R.id.school_date_back_id_2);
		bottomImage = (ImageView) findViewById(R.id.school_date_back_id);
		recordList = (ListView) findViewById(R.id.topic_listView);

		// The adapter has to exist before requestRecords below runs, since requestRecords notifies
		// it.
		recordAdapter = new SchoolAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		
		leftButton.setOnClickListener(new DoorControlPrevListener(this));
		
		rightButton.setOnClickListener(new DoorControlNextListener(this));
		
		yearMonthView.setText(calendar.getCalendarYear() + "年"
				+ calendar.getCalendarMonth() + "月");

		Date todayDate = new Date(System.currentTimeMillis());
		calendar.clearDayBgColors();

		calendar.setDayBgColor(todayDate, R.drawable.school_calendar_bg);
		// Today's records are requested with a SimpleDateFormat key in the same yyyyMMdd shape
		// that formatDate builds for other days.
		requestRecords(new SimpleDateFormat("yyyyMMdd").format(todayDate));
		calendar.markDate(todayDate, Color.WHITE);
		
		calendar.setOnCalendarClickListener(new CalendarDateSelectListener(this));
		
        calendar.setOnCalendarDateChangedListener(new CalendarMonthChangeListener(this));
       
        calendar.setOnSdDateChangedListener(new CalendarTimeChangeListener(this));
		
		todayButton.setOnClickListener(new DoorControlBackListener(this));
	}

	/**
	 * Runs after initViews, which must already have found every view sized here.
	 */
	private void layoutViews() {
		ScreenAdapter ada = new ScreenAdapter(this);
		
		ada.adaptRelativeLayout(panelLayout, 0, 90, 0, 0, 0, 0);

		ada.adaptRelativeLayout(todayButton, 53, 53, 0, 40, 0, 0);
		
		ada.adaptRelativeLayout(leftButton, 15, 17, 0, 0, 20, 0);
		
		ada.adaptRelativeLayout(rightButton, 15, 17, 0, 20, 0, 0);
		
		ada.adaptRelativeLayout(headerLayout, 0, 0, 0, 6, 6, 0);
		
		ada.adaptLinearLayout(calendarLayout, 0, 61, 3, 6, 6, 6);
		
		ada.adaptRelativeLayout(topImage, 40, 40, 0, 77, 0, 0);
		
		ada.adaptRelativeLayout(firstLabel, 0, 0, 0, 25, 0, 0);
		
		ada.adaptRelativeLayout(secondLabel, 0, 0, 0, 22, 0, 0);

		ada.adaptRelativeLayout(bottomImage, 40, 40, 0, 0, 25, 0);

		ada.adaptRelativeLayout(thirdLabel, 0, 0, 0, 0, 24, 0);

		ada.adaptRelativeLayout(fourthLabel, 0, 0, 0, 0, 77, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_door_control_layout);
		// The child id must be loaded before initViews, because initViews already requests today's
		// records with it.
		loadUserId();
		initViews();	
		layoutViews();
	}
	
}
