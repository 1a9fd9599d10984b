/*
 * Builds wheel pickers and shows them in a bottom-anchored PopupWindow. Each create method
 * inflates a layout and fills its WheelViews through adapters. It binds the confirm and cancel
 * buttons to small listener classes in this package; these hold the panel and use its
 * package-private fields. The returned view is shown later through show, showPopup or
 * setCallback(View). Confirm listeners write the choice into the target view or a cache and then
 * call dismissPopup, which closes the popup that showPopup opened last. submitRequest posts a
 * value to the server, and ResultHandler2 finishes the job from the reply using targetView,
 * selectedValue and sessionKey.
 */
package com.fennotix.wonder_3.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.adapter.home.WheelDataAdapter;
import com.fennotix.wonder_3.api.profile.StudentInfoClient;
import com.fennotix.wonder_3.model.region.RegionDetail;
import com.fennotix.wonder_3.model.region.RegionGroup;
import com.fennotix.wonder_3.model.region.RegionInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.DataTimePick.AreaWheelAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.ItemWheelAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.NumericWheelAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.ObjectListWheelAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.OnWheelChangedListener;
import com.fennotix.wonder_3.widget.DataTimePick.RegionDetailAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.StringArrayWheelAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerPanel {
    /**
     * Set by submitRequest and read by ResultHandler2, which writes selectedValue into it when the
     * reply status is 200.
     */
    View targetView;
    /**
     * Starts as null; ResultHandler2 shows it in targetView and stores it as the relation on a 200
     * reply.
     */
    String selectedValue = null;
    String selectedText;
    private int defaultValue = 111111;
    private LayoutInflater inflater = null;
    Context context;
    /**
     * Replaced on every showPopup call, so dismissPopup acts only on the most recent popup.
     */
    PopupWindow popupWindow;
    /**
     * The wheels are fields so the change listeners below can read them after a create method
     * returns; each date create method reassigns the wheels its layout contains.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Created during field initialisation with this panel, so replies to submitRequest reach
     * ResultHandler2 with access to the panel's fields.
     */
    private Handler resultHandler = new ResultHandler2(this);
    private UserInfoCache userService;
    ChildInfoCache dataService;
    private String userId;
    /**
     * Read from the cache's login child id; every submitRequest sends it, and ResultHandler2 uses
     * it as the key when storing the relation.
     */
    String sessionKey;
    OnPairResultListener callback;
    CachePut cachePut;

    /**
     * 年/月改变监听器
     */
    OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView view, int oldValue, int newValue) {
            // Recomputes days from both wheels rather than from newValue, which is why
            // createDatePicker attaches this one listener to the year and month wheels. Year row 0
            // is 1950 and month row 0 is January, so rows 50 and 1 give February 2000 with 29
            // days.
            updateDayWheel(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem() + 1);
        }
    };

    /**
     * 月改变监听器
     */
    OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView view, int oldValue, int newValue) {
            // Only the date-time picker uses this listener. Its layout has no year wheel, so the
            // current calendar year is used; month row 1 maps to February of this year.
            int month = newValue + 1;
            int year = Calendar.getInstance().get(Calendar.YEAR);

            updateDayWheel(year, month);
        }
    };

    /**
     * 根据年份和月份获取天数
     *
     * @param year     年份
     * @param monthNum 月份值
     * @return 当月天数
     */
    private int daysInMonth(int year, int monthNum) {
        int nday;

        int leap;
        // A year counts as leap exactly when it divides by 4: 2000 and 2004 give leap = 1, and
        // 2001 gives 0.
        leap = year % 4;
        switch (leap) {
            case 0:
                leap = 1;
                break;

            default:
                leap = 0;
                break;
        }

        // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, and February gets 28 or 29. Every other
        // number, including values such as 0 or 13, falls to the 30-day default.
        switch (monthNum) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                nday = 31;
                break;

            case 2:
                nday = leap != 0 ? 29 : 28;
                break;

            default:
                nday = 30;
                break;
        }

        return nday;
    }

    /**
     * 更新日期日历 ( 根据年份和月份初始化日列表 )
     *
     * @param year     年份
     * @param monthNum 月份数值
     */
    void updateDayWheel(int year, int monthNum) {
        // Replaces the day adapter with one running from 1 to the month's last day, printed with
        // two digits so 7 shows as "07"; the wheel's current row is not adjusted here.
        dayWheel.setAdapter(new NumericWheelAdapter(1, daysInMonth(year, monthNum), "%02d"));
    }


    public DatePickerPanel(Context context) {
        // userId and sessionKey are read once here and reused by every submitRequest made through
        // this panel.
        this.context = context;
        this.cachePut = new CachePut();
        this.inflater = LayoutInflater.from(context);
        this.userService = new UserInfoCache(context);
        this.dataService = new ChildInfoCache(context);
        this.userId = UserInfoCache.getPid(context);
        this.sessionKey = userService.getLoginChildId();
    }


    void setViewText(View targetView, String value) {
        // Only TextView instances get the text; any other view, or null, is left unchanged because
        // instanceof is false for it.
        if (targetView instanceof TextView)
            ((TextView) targetView).setText(value);
        else if (targetView instanceof EditText)
            ((EditText) targetView).setText(value);
        else if (targetView instanceof Button)
            ((Button) targetView).setText(value);
    }

    /**
     * 创建带回调的列表选择面板
     *
     * @param targetView 目标
     * @param callback   回调类
     * @param items      数据列表
     */
    public View createNestedPicker(View targetView, final OnPairCompleteListener callback, List items) {

        // Flattens the groups into one row per child, so 2 groups with 3 and 2 children give 5
        // rows. Group fields fill code, name, pinyin and parentCode, and child fields fill
        // shortName, fullName, zipCode and sortOrder. A group with no children adds no rows.
        final List<RegionDetail> list = new ArrayList<RegionDetail>();
        RegionDetail tempDetail;

        for (int i = 0; i < items.size(); i++) {
            List<RegionInfo> cellList = ((RegionGroup) items.get(i)).getChildren();
            for (int j = 0; j < cellList.size(); j++) {
                tempDetail = new RegionDetail();
                tempDetail.setCode(((RegionGroup) items.get(i)).getCode());
                tempDetail.setName(((RegionGroup) items.get(i)).getName());
                tempDetail.setPinyin(((RegionGroup) items.get(i)).getType());
                tempDetail.setParentCode(((RegionGroup) items.get(i)).getLevel());

                tempDetail.setShortName(cellList.get(j).getId());
                tempDetail.setFullName(cellList.get(j).getName());
                tempDetail.setZipCode(cellList.get(j).getType());
                tempDetail.setSortOrder(cellList.get(j).getLevel());

                list.add(tempDetail);
            }
        }

        // Every list picker shares this layout, which supplies one itemWheel plus confirm and
        // cancel buttons.
        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView nestWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        nestWheel.setAdapter(new RegionDetailAdapter(list));
        nestWheel.setCyclic(false);
        // The wheel is non-cyclic and starts at row 0, so a confirm without scrolling picks the
        // first row.
        nestWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new AreaSelectListener(this, list, nestWheel, callback, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new CallbackPickerCancelListener(this));

        // The layout is returned without being shown; the caller passes it to show or showPopup.
        return layout;
    }


    /**
     * 创建 年级班级 列表
     */
    public View createClassPicker(View targetView, List items) {
        // Uses the same flattening as createNestedPicker; only the confirm listener differs,
        // caching the choice instead of calling back.
        final List<RegionDetail> list = new ArrayList<RegionDetail>();
        RegionDetail tempDetail;

        for (int i = 0; i < items.size(); i++) {
            List<RegionInfo> cellList = ((RegionGroup) items.get(i)).getChildren();
            for (int j = 0; j < cellList.size(); j++) {
                tempDetail = new RegionDetail();
                tempDetail.setCode(((RegionGroup) items.get(i)).getCode());
                tempDetail.setName(((RegionGroup) items.get(i)).getName());
                tempDetail.setPinyin(((RegionGroup) items.get(i)).getType());
                tempDetail.setParentCode(((RegionGroup) items.get(i)).getLevel());
                tempDetail.setShortName(cellList.get(j).getId());
                tempDetail.setFullName(cellList.get(j).getName());
                tempDetail.setZipCode(cellList.get(j).getType());
                tempDetail.setSortOrder(cellList.get(j).getLevel());

                list.add(tempDetail);
            }
        }

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView nestWheel = (WheelView) layout.findViewById(R.id.itemWheel);
        nestWheel.setAdapter(new RegionDetailAdapter(list));
        nestWheel.setCyclic(false);
        nestWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ClassSelectListener(this, list, nestWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new ClassPickerCancelListener(this));

        return layout;
    }


    /**
     * 创建string 数据选择面板
     *
     * @param targetView 目标
     * @param val        数据array
     */
    public View createStringPicker(View targetView, final String[] val) {

        // The array goes to the confirm listener unchanged, so its indices match the wheel rows
        // one to one.
        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView itemWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        itemWheel.setAdapter(new StringArrayWheelAdapter(val));
        itemWheel.setCyclic(false);
        itemWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ItemConfirmClickListener(this, val, itemWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new ItemCancelClickListener(this));

        return layout;
    }


    /**
     * 创建纯string 数据选择面板
     */
    public View createSimplePicker(View targetView, final String[] val) {

        // The wheel is set up exactly as in createStringPicker; only the confirm and cancel
        // listener classes differ.
        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView itemWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        itemWheel.setAdapter(new StringArrayWheelAdapter(val));
        itemWheel.setCyclic(false);
        itemWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ItemSelectClickListener(this, val, itemWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new StringPickerCancelListener(this));

        return layout;
    }


    /**
     * 关闭选择面板
     */
    public void dismissPopup() {
        // Does nothing when no popup was shown or it is already closed, so any confirm or cancel
        // listener can call it without checking.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 弹出选择面板
     *
     * @param layout 选择面板视图
     */
    public void showPopup(View layout) {
        // The popup spans the full width at content height and is focusable so it takes input; it
        // is placed at the bottom with no offset.
        popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        // The dismiss listener is attached after showing and applies to this popup instance only.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }


    /**
     * 提交选择结果
     *
     * @param targetView 目标
     * @param strData    选中数据
     */
    public void submitRequest(View targetView, String strData) {
        // Without a network connection nothing is sent and targetView keeps its previous value;
        // only a toast appears.
        if (CheckNet.checkNet(context)) {
            this.targetView = targetView;

            // Three empty strings precede strData. The reply goes to resultHandler, so the view
            // update happens in ResultHandler2 and not here.
            StudentInfoClient service = new StudentInfoClient(context, resultHandler, this.userId, this.sessionKey,
                    "", "", "", strData);
            service.setBaseControlInterface(service);
            service.postRequestParams();

        } else {
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 设置回调监听接口
     *
     * @param listener 回调
     */
    public void setCallback(OnPairResultListener listener) {
        // Only stores the listener; unlike the View overload below, it shows nothing.
        this.callback = listener;
    }

    /**
     * Shows a picker layout: the callers hand the created picker here to pop it up.
     */
    public void setCallback(View layout) {
        showPopup(layout);
    }

    /**
     * Same as setCallback(View); both go straight to showPopup.
     */
    public void show(View layout) {
        showPopup(layout);
    }


    /**
     * 创建日期选择面板
     *
     * @param targetView 目标
     * @return View
     */
    public View createDatePicker(View targetView) {

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // The month is made 1-based to match the month wheel and daysInMonth, so Calendar.MONTH 0
        // becomes 1.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        View layout = inflater.inflate(R.layout.date_picker, null);
        yearWheel = (WheelView) layout.findViewById(R.id.year);
        // Rows run from 1950 to the current year, so row index = year − 1950; 1990 sits at row 40.
        yearWheel.setAdapter(new NumericWheelAdapter(1950, curYear));
        yearWheel.setLabel("年");
        yearWheel.setCyclic(true);
        yearWheel.setChangeListener(yearChangeListener);

        monthWheel = (WheelView) layout.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setLabel("月");
        monthWheel.setCyclic(true);
        // The month wheel shares yearChangeListener because that listener reads both wheels to
        // rebuild the day list.
        monthWheel.setChangeListener(yearChangeListener);

        dayWheel = (WheelView) layout.findViewById(R.id.day);
        // The day adapter is built for today's month before rows are selected, so today's day
        // index exists on the wheel.
        updateDayWheel(curYear, curMonth);
        dayWheel.setLabel("日");
        dayWheel.setCyclic(true);

        // Today's values become row indices: the year minus 1950, and the month and day minus 1.
        yearWheel.setCurrentItem(curYear - 1950);
        monthWheel.setCurrentItem(curMonth - 1);
        dayWheel.setCurrentItem(curDay - 1);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ConfirmDateClickListener(this, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new CancelClickListener(this));

        return layout;
    }


    /**
     * 创建自回调数据选择面板
     *
     * @param targetView 目标
     * @param listener   回调
     * @param listData   集合
     */
    public View createCallbackListPicker(View targetView, OnPairCompleteListener listener,
                                         List listData) {

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView objectWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        // Rows come straight from listData, without the flattening used by createNestedPicker. The
        // caller's listener is handed to CallbackListSelectListener together with the list and the
        // wheel.
        objectWheel.setAdapter(new ObjectListWheelAdapter(listData));
        objectWheel.setCyclic(false);
        objectWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new CallbackListSelectListener(this, listData, objectWheel, listener, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new DismissClickListener(this));

        return layout;
    }


    /**
     * 创建父母选择列表
     */
    public View createParentPicker(View targetView, List listData) {

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView objectWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        // ParentSelectListener casts each row to ParentInfo, so listData must hold ParentInfo
        // objects.
        objectWheel.setAdapter(new WheelDataAdapter(listData));
        objectWheel.setCyclic(false);
        objectWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ParentSelectListener(this, listData, objectWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new ParentPickerCancelListener(this));

        return layout;
    }


    /**
     * 省市区选择面板
     *
     * @param targetView 目标
     * @return View
     */
    public View createAreaPicker(View targetView, List listData) {

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView areaWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        // targetView is not handed on here; ListConfirmClickListener receives only the list and
        // the wheel.
        areaWheel.setAdapter(new AreaWheelAdapter(listData));
        areaWheel.setCyclic(false);
        areaWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ListConfirmClickListener(this, listData, areaWheel));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new CloseClickListener(this));

        return layout;
    }


    /**
     * 创建学校选择面板
     *
     * @param targetView 目标
     * @param listData   学校信息集合
     */
    public View createSchoolPicker(View targetView, List listData) {

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView objectWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        // SchoolSelectListener casts each row to SchoolInfo, so listData must hold SchoolInfo
        // objects.
        objectWheel.setAdapter(new ObjectListWheelAdapter(listData));
        objectWheel.setCyclic(false);
        objectWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new SchoolSelectListener(this, listData, objectWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new SchoolPickerCancelListener(this));

        return layout;
    }


    /**
     * 创建省份选择面板
     *
     * @param targetView 目标
     * @param listData   省份信息集合
     */
    public View createProvincePicker(View targetView, List listData) {

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView provinceWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        // ProvinceSelectListener casts each row to Province, so listData must hold Province
        // objects.
        provinceWheel.setAdapter(new ItemWheelAdapter(listData));
        provinceWheel.setCyclic(false);
        provinceWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new ProvinceSelectListener(this, listData, provinceWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new ProvincePickerCancelListener(this));

        return layout;
    }


    /**
     * 创建城市选择面板
     *
     * @param targetView 目标
     * @param listData   城市信息集合
     */
    public View createCityPicker(View targetView, List listData) {

        View layout = inflater.inflate(R.layout.simple_date_picker, null);
        final WheelView cityWheel = (WheelView) layout.findViewById(R.id.itemWheel);

        // Built like createProvincePicker, with the city listener classes attached to the buttons.
        cityWheel.setAdapter(new ItemWheelAdapter(listData));
        cityWheel.setCyclic(false);
        cityWheel.setCurrentItem(0);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new CitySelectListener(this, listData, cityWheel, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new CityPickerCancelListener(this));

        return layout;
    }


    /**
     * 创建日期时间选择面板
     *
     * @param targetView 目标
     * @return View
     */
    public View createDateTimePicker(View targetView) {

        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        View layout = inflater.inflate(R.layout.date_time_picker, null);

        monthWheel = (WheelView) layout.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setLabel("月");
        monthWheel.setCyclic(true);
        // Uses monthChangeListener, which takes the year from the calendar because this layout has
        // no year wheel.
        monthWheel.setChangeListener(monthChangeListener);

        dayWheel = (WheelView) layout.findViewById(R.id.day);
        // The day range starts out sized for today's month.
        updateDayWheel(curYear, curMonth);
        dayWheel.setLabel("日");
        dayWheel.setCyclic(true);

        hourWheel = (WheelView) layout.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel("时");
        hourWheel.setCyclic(true);

        minuteWheel = (WheelView) layout.findViewById(R.id.minute);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel("分");
        minuteWheel.setCyclic(true);

        monthWheel.setCurrentItem(curMonth - 1);
        dayWheel.setCurrentItem(curDay - 1);
        // Hour and minute rows both start at 0, so rows 8 and 30 preset the time to 08:30.
        hourWheel.setCurrentItem(8);
        minuteWheel.setCurrentItem(30);

        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(
                new DateTimeConfirmListener(this, targetView));

        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(
                new BackClickListener(this));

        return layout;
    }
}
