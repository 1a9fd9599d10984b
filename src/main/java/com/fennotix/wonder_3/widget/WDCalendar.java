/*
 * Month calendar widget that flips between two prebuilt 6×7 grid pages. Each month change refills
 * the hidden page through fillCalendarDays and then animates to it. fillCalendarDays writes a
 * yyyy-MM-dd key for every cell into dateGrid, which DayCellClickListener reads back on taps. It
 * also styles cells from markMap, dayBgColorMap and the maxDay cutoff. Dates use the legacy
 * java.util.Date fields, so years are offset by 1900 and months are 0-based throughout. Horizontal
 * flings change the month, and each change also requests that month's data through
 * MonthDaysClient.
 */
package com.fennotix.wonder_3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.request.MonthDaysClient;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WDCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {
	public static final int COLOR_TEXT_GRAY = Color
			.parseColor("#7A7A7A");//周一至周五的文字颜色
	public static final int COLOR_WEEKEND_RED = Color
			.parseColor("#FE7167");//周末红色
	public static final int COLOR_BLACK = Color
			.parseColor("#000000");    
	public static final int COLOR_OUT_OF_MONTH = Color
			.parseColor("#ffcccccc");//非当月的颜色
	public static final int COLOR_DISABLED = Color
			.parseColor("#9F94BB");//不可用颜色
	public static final int COLOR_WEEKEND_LIGHT = Color
			.parseColor("#ffcccccc");//周末偏淡颜色
	public static final int COLOR_WHITE_TEXT = Color
			.parseColor("#FFFFFF");//周一到周五的白色
	public static final int COLOR_WHITE_BG = Color
			.parseColor("#ffffff");
	public static final int COLOR_PINK=Color.parseColor("#fe8c8c");
	public static final int COLOR_PINK_LIGHT=Color.parseColor("#fdeaec");
	public static final int COLOR_WHITE = Color
			.parseColor("#FFFFFF");//白色

    /**
     * Grid size; it must match the 6×7 dateGrid, which is indexed with these loop bounds.
     */
    private int weekRows = 6;
	private int weekDays = 7;

	private Date firstDayOfMonth;
	/**
	 * Date key for each visible cell, by row then column, rewritten on every fill. Leading and
	 * trailing cells hold keys from the adjacent months.
	 */
	String dateGrid[][] = new String[6][7];
	private Date today;//今天
	private int todayDay;
	//记录最晚的可选日期
	private Date maxDay = null;
	/**
	 * 0-based month and full year of the displayed page. Navigation wraps December to January of
	 * the next year and back.
	 */
	private int displayMonth;
	private int displayYear;
	private int initialYear;
	private int initialMonth;
	private String[] weekDayLabels = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Date key to Integer value. A value equal to Color.WHITE draws the today label, and any other
	 * value gives the day the disabled look.
	 */
	private Map markMap = new HashMap();
	/**
	 * Date key to a drawable resource ID, used as that day's background on enabled days.
	 */
	private Map dayBgColorMap = new HashMap();
	/**
	 * Package-visible so DayCellClickListener can read it at tap time.
	 */
	OnDayClickListener clickListener;
	private OnMonthChangedListener dateChangedListener;
	OnSdDateChangedListener sdDateChangedListener;
	private GestureDetector gestureDetector;
	private LinearLayout pageOne;
	private LinearLayout pageTwo;
	/**
	 * The page that fillCalendarDays and getCellLayout write into; it is always pageOne or
	 * pageTwo.
	 */
	private LinearLayout currentPage;

	private Animation nextInAnimation;
	private Animation nextOutAnimation;
	private Animation prevInAnimation;
	private Animation prevOutAnimation;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	
	private ScreenAdapter screenScaler = null;

	Context context;
	/**
	 * Passed to MonthDaysClient so its responses come back through CalendarHandler.
	 */
	private Handler handler = new CalendarHandler(this);

	public WDCalendar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public WDCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Expects a Date-style year (years since 1900) and a 0-based month. clear() drops today's day
	 * and time, so a leftover day such as 31 cannot roll a short month into the next.
	 */
	private int getDaysInMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year + 1900);
		cal.set(Calendar.MONTH, month);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Builds the yyyy-MM-dd key shared by dateGrid, markMap and dayBgColorMap, adjusting for the
	 * 1900 year offset and the 0-based month. Day 5 of month index 8 gives …-09-05.
	 */
	private String formatDateKey(Date date) {
		StringBuilder stringbuilder = new StringBuilder(padNumber(
				date.getYear() + 1900, 4));
		stringbuilder.append("-");
		stringbuilder.append(padNumber(date.getMonth() + 1, 2));
		stringbuilder.append("-");
		stringbuilder.append(padNumber(date.getDate(), 2));
		return stringbuilder.toString();
	}

	/**
	 * Each page gets child 0, the weekday header, and child 1, a date container of weekRows rows,
	 * each holding weekDays empty equal-weight cells. getCellLayout and DayCellClickListener
	 * depend on this nesting.
	 */
	private void buildPage(LinearLayout page) {
		page.addView(buildWeekHeader());
		LinearLayout datelayout = new LinearLayout(getContext());
		datelayout.setOrientation(LinearLayout.VERTICAL);
		// 给日期显示添加布局容器
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				screenScaler.scaleHeight(606));
		params.setMargins(screenScaler.scaleWidth(6), 0, screenScaler.scaleWidth(6), 0);
		datelayout.setLayoutParams(params);

		page.addView(datelayout);// 给页面添加日期布局
		// 按行列添加日期单元格
		for (int i = 0; i < weekRows; i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Height 0 with weight 1 splits the container's scaled height equally among the rows.
			row.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
			datelayout.addView(row);

			for (int j = 0; j < weekDays; j++) {
				RelativeLayout cell = new RelativeLayout(getContext());
				cell.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT, 1));
				row.addView(cell);
			}
		}
	}

	private RelativeLayout getCellLayout(int row, int column) {
		// Index 1 skips the weekday header that buildPage adds first.
		LinearLayout datelayout = (LinearLayout) currentPage.getChildAt(1);
		LinearLayout week = (LinearLayout) datelayout.getChildAt(row);
		return (RelativeLayout) week.getChildAt(column);
	}

	private LinearLayout buildWeekHeader() {
		LinearLayout headerLayout = new LinearLayout(getContext());
		headerLayout.setBackgroundResource(R.drawable.bg_calendar_weeks);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				screenScaler.scaleHeight(67));
		params.setMargins(screenScaler.scaleWidth(6), screenScaler.scaleHeight(4), screenScaler.scaleWidth(6), screenScaler.scaleHeight(4));
		headerLayout.setLayoutParams(params);
		
		for (int i = 0; i < weekDays; i++) {
			TextView dayname = new TextView(getContext());
			dayname.setGravity(Gravity.CENTER);
			dayname.setText(weekDayLabels[i]);
			// The first and last columns get weekend red, matching the Sunday-first column order
			// that fillCalendarDays uses.
			switch (i) {
			case 0:
			case 6:
				dayname.setTextColor(COLOR_WEEKEND_RED);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				dayname.setTextColor(COLOR_TEXT_GRAY);
				break;
			}
			dayname.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			dayname.setTextSize(screenScaler.scaleTextSize(7));
			headerLayout.addView(dayname);

		}

		return headerLayout;

	}

	/**
	 * Repaints currentPage for firstDayOfMonth. Leading cells get the previous month's last days,
	 * then come days 1..daysInMonth, then the next month from 1 until all 42 cells are used. Each
	 * cell's TextView is created once and reused, and a second child, if present, is the today
	 * label.
	 */
	private void fillCalendarDays() {
		int markDay = 0;
		// Date.getDay is 0 for Sunday, which is also column 0, so this equals the number of
		// leading previous-month cells.
		int dayoftheweek = firstDayOfMonth.getDay();
		int daysInMonth = getDaysInMonth(firstDayOfMonth.getYear(),
				firstDayOfMonth.getMonth());
		int previousMonthDays = 0;
		int postMonthDay = 1;
		for (int i = 0; i < weekRows; i++) {
			for (int j = 0; j < weekDays; j++) {

				// 当月第一天不是周日时，第一行前面填上个月的日期
				if (i == 0 && j == 0 && dayoftheweek != 0) {
					// Handled once at (0,0). For a month starting on day-of-week 3 whose previous
					// month has 30 days, previousMonthDays = 30 - 3 + 1 = 28, so columns 0–2 show
					// 28, 29, 30.
					int previousMonth, previousYear;
					// January's previous month is December of the prior year.
					if (firstDayOfMonth.getMonth() == 0) {
						previousYear = firstDayOfMonth.getYear() - 1;
						previousMonth = 11;
					} else {
						previousYear = firstDayOfMonth.getYear();
						previousMonth = firstDayOfMonth.getMonth() - 1;
					}
					previousMonthDays = getDaysInMonth(previousYear,
							previousMonth) - dayoftheweek + 1;
					for (int k = 0; k < dayoftheweek; k++) {
						int monthDay = previousMonthDays + k;
						RelativeLayout cell = getCellLayout(0, k);
						TextView daynumber;
						cell.setGravity(Gravity.CENTER);
						if (cell.getChildCount() > 0) {
							daynumber = (TextView) cell.getChildAt(0);
						} else {
							LinearLayout.LayoutParams button_lps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
									android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							daynumber = new TextView(getContext());
							daynumber.setLayoutParams(button_lps);
							daynumber.setGravity(Gravity.CENTER);
							daynumber.setTextSize(screenScaler.scaleTextSize(7));
							cell.addView(daynumber);
						}

						daynumber
								.setBackgroundResource(R.drawable.selectable_day_secondary_background);
						daynumber.setText(Integer.toString(monthDay));
						daynumber.setTextColor(COLOR_OUT_OF_MONTH);
						dateGrid[0][k] = formatDateKey(new Date(previousYear,
								previousMonth, monthDay));
						if (cell.getChildCount() > 1) {
							cell.removeView(cell.getChildAt(1));// 去掉非当月格子上残留的当天标志
						}

					}

					// The loop's j++ then resumes at column dayoftheweek, where day 1 of the
					// current month goes.
					j = dayoftheweek - 1;
				} else {

					RelativeLayout cell = getCellLayout(i, j);

					TextView daynumber;

					cell.setGravity(Gravity.CENTER);
					if (cell.getChildCount() > 0) {
						daynumber = (TextView) cell.getChildAt(0);

					} else {

						LinearLayout.LayoutParams button_lps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								android.view.ViewGroup.LayoutParams.MATCH_PARENT);
						daynumber = new TextView(getContext());
						daynumber.setLayoutParams(button_lps);
						daynumber.setGravity(Gravity.CENTER);
						daynumber.setTextSize(screenScaler.scaleTextSize(7));
						cell.addView(daynumber);

					}

					// markDay counts the current month's days. Once it reaches daysInMonth, the
					// remaining cells fall to the next-month branch.
					if (markDay < daysInMonth) {
						markDay += 1;
						dateGrid[i][j] = formatDateKey(new Date(
								firstDayOfMonth.getYear(),
								firstDayOfMonth.getMonth(), markDay));
						// Weekend columns get the secondary background and light text, and
						// weekdays get the primary background and white text. Both can be
						// overridden below.
						switch (j) {
						case 0:
						case 6:
							daynumber
									.setBackgroundResource(R.drawable.selectable_day_secondary_background);
							daynumber.setTextColor(COLOR_WEEKEND_LIGHT);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							daynumber
									.setBackgroundResource(R.drawable.selectable_day_primary_background);
							daynumber.setTextColor(COLOR_WHITE_TEXT);
							break;
						}

						daynumber.setText(Integer.toString(markDay));
						// Mark styling is applied before the maxDay and background-colour checks,
						// so those can override it on the same cell.
						updateCellDecoration(cell, i, j);
							
						// itemDay and maxDay are both local midnights (see getDefaultMaxDate), so
						// the maxDay date itself stays enabled and only later days are disabled.
						// maxDay must be non-null here.
						Date itemDay = new Date(firstDayOfMonth.getYear(),
										firstDayOfMonth.getMonth(), markDay);

							//超出可概览范围内的日期置不可用
						if(itemDay.getTime()>maxDay.getTime()){
							switch (j) {
							case 0:
							case 6:
								daynumber
										.setBackgroundResource(R.drawable.selectable_day_secondary_background);
								daynumber.setTextColor(COLOR_WEEKEND_LIGHT);
								break;
							default:
								daynumber
										.setBackgroundResource(R.drawable.selectable_day_background);
								daynumber.setTextColor(COLOR_DISABLED);
								break;
							}
							// Removing the listener makes disabled days ignore taps.
							cell.setOnClickListener(null);
							
						}else{
							setCellClickListener(cell);
							/* 当前模块自定义日期颜色 */
							if(dayBgColorMap.get(dateGrid[i][j]) != null){
								daynumber
								.setBackgroundResource((Integer)dayBgColorMap.get(dateGrid[i][j]));
								daynumber.setTextColor(COLOR_DISABLED);
							}
						}
							

					} else {

						// 获取下一个月的日期
						if (firstDayOfMonth.getMonth() == 11) {
							// After December, the next-month keys use January of the following
							// year.
							dateGrid[i][j] = formatDateKey(new Date(
									firstDayOfMonth.getYear() + 1, 0,
									postMonthDay));
						} else {
							dateGrid[i][j] = formatDateKey(new Date(
									firstDayOfMonth.getYear(),
									firstDayOfMonth.getMonth() + 1,
									postMonthDay));
						}
						daynumber
								.setBackgroundResource(R.drawable.selectable_day_secondary_background);
						daynumber.setText(Integer.toString(postMonthDay));
						daynumber.setTextColor(COLOR_OUT_OF_MONTH);
						if (cell.getChildCount() > 1) {
							cell.removeView(cell.getChildAt(1));// 去掉非当月格子上残留的当天标志
						}
						// Trailing next-month cells stay clickable, and postMonthDay continues
						// across rows. A 30-day month starting on day-of-week 6 fills 36 cells,
						// leaving 1–6 in the last row.
						setCellClickListener(cell);
						postMonthDay++;
					}

				}
			}
		}
		
	}

	/**
	 * Order matters here. screenScaler must exist before buildPage, which sizes views with it.
	 * Both pages are built before the first fill, and maxDay is set before fillCalendarDays, which
	 * compares against it.
	 */
	private void initViews() {
		screenScaler = new ScreenAdapter(context);
		gestureDetector = new GestureDetector(this);
		nextInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.next_in);
		nextOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.next_out);
		prevInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.prev_in);
		prevOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.prev_out);
		fadeInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_out);

		// Only the four slide animations get a fixed 400 ms duration.
		nextInAnimation.setDuration(400);
		nextOutAnimation.setDuration(400);
		prevInAnimation.setDuration(400);
		prevOutAnimation.setDuration(400);

		pageOne = new LinearLayout(getContext());
		pageOne.setOrientation(LinearLayout.VERTICAL);
		pageOne.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		pageTwo = new LinearLayout(getContext());
		pageTwo.setOrientation(LinearLayout.VERTICAL);
		pageTwo.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		// pageOne is shown first as the flipper's first child, and the initial fill writes into
		// it.
		currentPage = pageOne;
		addView(pageOne);
		addView(pageTwo);

		buildPage(pageOne);
		buildPage(pageTwo);

		// 以系统时间为默认显示时间
		today = new Date();
		displayYear = today.getYear() + 1900;
		initialYear = today.getYear() + 1900;
		displayMonth = today.getMonth();
		initialMonth = today.getMonth();
		firstDayOfMonth = new Date(displayYear - 1900, displayMonth, 1);
		todayDay = today.getDay();
		SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
		// Overwrites the day-of-week assigned just above with the day of the month parsed from the
		// dd format.
		todayDay = Integer.parseInt(sdf.format(today).toString());
		getDefaultMaxDate();

		fillCalendarDays();
		// The month key is yyyyMM with a 1-based month, so month index 0 gives …01.
		requestCalendarData(formatMonthKey(displayYear, displayMonth));
	}

	/**
	 * Sends the month request only when CheckNet reports a connection and a login child ID is
	 * cached; otherwise it shows a toast and sends nothing. The response goes to handler.
	 */
	private void requestCalendarData(String yearMonth) {
		if (CheckNet.checkNet(context)) {// 网络检测
			String childId = new UserInfoCache(context).getLoginChildId();
			if(TextUtils.isEmpty(childId)){
				Toast.makeText(context, "班级ID不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			MonthDaysClient daysClient = new MonthDaysClient(context, handler,childId, yearMonth);
			daysClient.setBaseControlInterface(daysClient);
			daysClient.postRequestParams();
		} else {
			Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
		}

	}

	// 设置下一个动画
	public synchronized void showNextMonth() {
		// The hidden page becomes currentPage before filling, so the visible page is untouched
		// until showNext animates the swap. With two children, showNext always lands on the page
		// just filled.
		if (currentPage == pageOne)
			currentPage = pageTwo;
		else
			currentPage = pageOne;

			setInAnimation(nextInAnimation);
			setOutAnimation(nextOutAnimation);
			if (displayMonth == 11) {
				displayYear = displayYear + 1;
				displayMonth = 0;
			} else {
				displayMonth = displayMonth + 1;
			}
			// The request is sent before the grid is refilled, and both use the new displayYear
			// and displayMonth.
			requestCalendarData(formatMonthKey(displayYear, displayMonth));
			firstDayOfMonth = new Date(displayYear - 1900, displayMonth, 1);
			fillCalendarDays();
			showNext();
			if (dateChangedListener != null) {
				dateChangedListener.onMonthChanged(displayYear, displayMonth + 1);
			}

	}

	public synchronized void showPreviousMonth() {
		// Mirror of showNextMonth: January wraps to December of the previous year, and
		// showPrevious on two children also lands on the refilled page.
		if (currentPage == pageOne)
			currentPage = pageTwo;
		else
			currentPage = pageOne;

			setInAnimation(prevInAnimation);
			setOutAnimation(prevOutAnimation);
			if (displayMonth == 0) {
			displayYear = displayYear - 1;
			displayMonth = 11;
			} else {
				displayMonth = displayMonth - 1;
			}
			requestCalendarData(formatMonthKey(displayYear, displayMonth));
			firstDayOfMonth = new Date(displayYear - 1900, displayMonth, 1);
			fillCalendarDays();
			showPrevious();
			if (dateChangedListener != null) {
				dateChangedListener.onMonthChanged(displayYear, displayMonth + 1);
			}

	}



	/**
	 * The detector sees each event first. All the gesture callbacks here return false, so the
	 * event still goes to super: cells get taps and flings still change the month.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// pass event tracking to GestureDetector
		return (gestureDetector != null && gestureDetector.onTouchEvent(ev))
				|| super.dispatchTouchEvent(ev);
	}

	/**
	 * Reads firstDayOfMonth, so it reports the displayed month, 1-based.
	 */
	public int getCalendarMonth() {
		
		return firstDayOfMonth.getMonth() + 1;
	}

	public int getCalendarYear() {
		
		return firstDayOfMonth.getYear() + 1900;
	}

	public Map getDayBgColorMap() {
		return dayBgColorMap;
	}

	@SuppressLint("SimpleDateFormat")
	public void getDefaultMaxDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);// 获得年份
		int month = calendar.get(Calendar.MONTH);// 获得月份
		int day = calendar.get(Calendar.DAY_OF_MONTH);// 获得那个月的哪一天
		maxDay = new Date(year-1900, month, day);
	}

	/**
	 * Method getOnCalendarClickListener ()
	 * 
	 * @return The OnCalendarClickListener
	 */
	public OnDayClickListener getOnCalendarClickListener() {
		return this.clickListener;
	}

	/**
	 * Method getOnCalendarDateChangedListener()
	 * 
	 * @return The OnCalendarDateChangedListener
	 */
	public OnMonthChangedListener getOnCalendarDateChangedListener() {
		return this.dateChangedListener;
	}

	public Date getThisday() {
		return today;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {

		return false;
	}

	/**
	 * Horizontal drags of more than 100 px change the month. A finger moving left (start x larger)
	 * shows the next month, and moving right shows the previous one. Velocity and vertical
	 * movement are ignored.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 水平滑动翻页操作
		if (e1.getX() - e2.getX() > 100) { // fling left, show next month
			showNextMonth();
		}

		if (e1.getX() - e2.getX() < -100) { // fling right, show previous month
			showPreviousMonth();
		}
		// 竖直滑动不做处理
		if (e1.getY() - e2.getY() > 100) {
		} else if (e1.getY() - e2.getY() < -100) {
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// delegate event tracking to GestureDetector activity.
		return gestureDetector.onTouchEvent(event);
	}

	// 给每个日期添加点击事件
	public void setCellClickListener(RelativeLayout cell) {
		// Each call installs a new listener bound to this calendar, replacing the cell's previous
		// one.
		cell.setOnClickListener(new DayCellClickListener(this));
	}

	/**
	 * Method setDayBgColorKey().
	 * 
	 * @param map
	 *            the date key, yyyy-MM-dd.
	 * @param color
	 *            the background resource for that date.
	 */
	public void setDayBgColorKey(String map, int color) {
		// Clearing first keeps at most one custom-background date. The grid is refilled so the
		// change shows at once.
		dayBgColorMap.clear();
		dayBgColorMap.put(map, color);
		fillCalendarDays();
	}

	public void markDateKey(String map, int color) {
		markMap.put(map, color);
		fillCalendarDays();
	}

	/**
	 * 
	 * @param date
	 *            The date which users wants to be marked.
	 * @param color
	 *            The color
	 */
	public void markDate(Date date, int color) {
		markDateKey(formatDateKey(date), color);
	}

	/**
	 * @param dates
	 *            The date keys.
	 * @param color
	 *            The color.
	 */
	public void markDates(List dates, int color) {
		// Entries must be yyyy-MM-dd String keys. All of them are added before a single repaint.
		for (int i = 0; i < dates.size(); i++) {
			markMap.put((String) dates.get(i), color);
		}
		fillCalendarDays();
	}

	/**
	 * The date which doesn't have any mark would be substituted by mark.
	 * 
	 * @param date
	 * @param color
	 */
	public void markDateIfAbsent(Date date, int color) {
		String datekey = formatDateKey(date);
		// Unlike the other mark setters, this does not repaint; the mark shows at the next fill.
		if (markMap.get(datekey) == null)
			markMap.put(datekey, color);
	}
	
	public void clearMarks() {
		markMap.clear();
		fillCalendarDays();
	}

	public void setDayBgColor(Date date, int color) {
		String datekey = formatDateKey(date);
		setDayBgColorKey(datekey, color);
	}

	public void clearDayBgColors() {
		dayBgColorMap.clear();
		fillCalendarDays();
	}

	/**
	 * For example, year y with month index 10 yields y padded to four digits followed by 11.
	 */
	private String formatMonthKey(int y, int m) {
		StringBuilder stringbuilder = new StringBuilder(padNumber(y, 4));
		stringbuilder.append(padNumber(m + 1, 2));
		return stringbuilder.toString();
	}

	/**
	 * Left-pads with zeros only for lengths 2 and 4; any other length returns the plain number.
	 */
	private static String padNumber(int number, int length) {
		String rs = "" + number;
		if (length == 2) {
			if (number < 10) {
				rs = "0" + number;
			} else {
				rs = "" + number;
			}
		}
		if (length == 4) {
			if (number < 10) {
				rs = "000" + number;
			}
			if (number < 100 && number > 10) {
				rs = "00" + number;
			}
			if (number < 1000 && number > 100) {
				rs = "0" + number;
			}
			if (number > 1000) {
				rs = "" + number;
			}
		}

		return rs;

	}

	public void setDayBgColorMap(Map map) {
		// Replaces the map without repainting, so it applies from the next fill.
		this.dayBgColorMap = map;
	}

	public void setMaxDay(Date date) {
		// Takes effect from the next fill, not at once.
		this.maxDay = date;
	}

	/**
	 * Method setOnCalendarClickListener().
	 * 
	 * @param l
	 *            The OnCalendarClickListener to be used on day button click
	 *            events.
	 */
	public void setOnCalendarClickListener(OnDayClickListener l) {
		this.clickListener = l;
	}

	/**
	 * Method setOnCalendarDateChangedListener().
	 * 
	 * @param l
	 *            The OnCalendarDateChangedListener to be used when date is
	 *            changed.
	 */
	public void setOnCalendarDateChangedListener(OnMonthChangedListener l) {
		this.dateChangedListener = l;
	}

	public void setOnSdDateChangedListener(OnSdDateChangedListener l) {
		this.sdDateChangedListener = l;
	}

	public void setThisday(Date thisday) {
		// Only changes what getThisday returns; the grid is not repainted.
		this.today = thisday;
	}
	/**
	 * Applies markMap to an in-month cell. A mark equal to Color.WHITE adds a bottom-right today
	 * label as child 1, other marks give the disabled look, and an unmarked cell loses any label.
	 * The childCount < 2 check stops a label from being added twice.
	 */
	private void updateCellDecoration(RelativeLayout cell,int i,int j){
		int childCount=cell.getChildCount();
		if(markMap.get(dateGrid[i][j]) != null){
			if(childCount<2){
				// Unboxes the stored value for the comparison, so map values must be Integers or
				// the cast throws.
				if((Integer)markMap.get(dateGrid[i][j]) == Color.WHITE){//显示当天标志
					TextView todayFlag;
					android.widget.RelativeLayout.LayoutParams button_lps = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					button_lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					button_lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					button_lps.setMargins(0, 0, 3, 3);
					todayFlag=new TextView(getContext());
					todayFlag.setLayoutParams(button_lps);
					todayFlag.setText("今天");
					todayFlag.setTextSize(screenScaler.scaleTextSize(3));
					todayFlag.setTextColor(COLOR_DISABLED);
					cell.addView(todayFlag);
					return;
				}
				if(childCount>0){
					TextView daynumber = (TextView) cell.getChildAt(0);
					daynumber.setBackgroundResource(R.drawable.selectable_day_background);
					daynumber.setTextColor(COLOR_DISABLED);
				}
			}
		}else{
			if(childCount > 1){
				cell.removeView(cell.getChildAt(1));// 去掉已无标记的当天标志
			}
		}
	}
}
