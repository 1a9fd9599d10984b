/*
 * Lets the user pick a birthday on three wheels and saves it to the server for the logged-in
 * child. createView inflates the wheels set to today and wires the buttons. Confirm stores
 * selectedDate and calls submitDate, which posts the date through StudentInfoClient with handler
 * as the reply target. ResultHandler reads loadingDialog, anchorView, selectedDate and
 * loginChildId from this object, so submitDate must set them before any reply arrives.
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

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.api.profile.StudentInfoClient;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.DataTimePick.NumericWheelAdapter;
import com.fennotix.wonder_3.widget.DataTimePick.OnWheelChangedListener;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.util.Calendar;

public class DatePickerPopup {
    String errorMessage;
    String selectedDate;
    String loginChildId;
    private String pid;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    LoadingDialog loadingDialog;
    ChildInfoCache childInfoCache;
    private UserInfoCache userInfoCache;
    Context context;
    View anchorView;
    PopupWindow popup;
    private LayoutInflater inflater = null;
    private Handler handler = new ResultHandler(this);

    public DatePickerPopup(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        userInfoCache = new UserInfoCache(context);
        childInfoCache = new ChildInfoCache(context);
    }

    /**
     * Months outside 1-12 fall back to 30 days. Every year divisible by 4 counts as leap, so 2000
     * gives February 29 days.
     */
    private int daysInMonth(int year, int month) {
        int days = 30;
        boolean isLeapYear = (year % 4 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = isLeapYear ? 29 : 28;
                break;
        }
        return days;
    }

    /**
     * Replaces the day adapter so the wheel runs from 1 to the month's length, shown with two
     * digits.
     */
    final void refreshDays(int year, int month) {
        dayWheel.setAdapter(new NumericWheelAdapter(1, daysInMonth(year, month), "%02d"));
    }

    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    public void dismiss() {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    /**
     * The given view is both the popup's content and its anchor, shown full width at the bottom.
     * The dismiss listener clears popup afterwards.
     */
    public void show2(View anchor) {
        popup = new PopupWindow(anchor, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(new PickerDismissListener(this));
    }

    /**
     * A view that is not a text view is left unchanged.
     */
    public void setViewText(View anchorView, String anchorText) {
        if (anchorView instanceof TextView) {
            ((TextView) anchorView).setText(anchorText);
        } else if (anchorView instanceof EditText) {
            ((EditText) anchorView).setText(anchorText);
        } else if (anchorView instanceof Button) {
            ((Button) anchorView).setText(anchorText);
        }
    }

    public View createView(final View anchor) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day_month = calendar.get(Calendar.DAY_OF_MONTH);
        View view = inflater.inflate(R.layout.activity_time, null);
        // year
        yearWheel = (WheelView) view.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(1950, year));// 设置"年"的显示数据
        yearWheel.setLabel("年");// 添加文字
        yearWheel.setCyclic(true);// 可循环滚动
        yearWheel.addChangingListener(wheelListener);

        // month
        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setLabel("月");
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(wheelListener);

        // day
        dayWheel = (WheelView) view.findViewById(R.id.day);
        // The day wheel is sized for the current month before its index is set. It gets no change
        // listener; the year and month wheels resize it through wheelListener.
        refreshDays(year, month);
        dayWheel.setLabel("日");
        dayWheel.setCyclic(true);
        // Index 0 is 1950, so the current year sits at year - 1950; a month of March becomes index
        // 2 and day 5 becomes index 4.
        yearWheel.setCurrentItem(year - 1950);// 初始化时显示的数据
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day_month - 1);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button set = (Button) view.findViewById(R.id.dialog_set);
        set.setOnClickListener(new ConfirmDateListener(this, anchor));
        cancel.setOnClickListener(new CancelListener(this));
        return view;
    }

    /**
     * Field initialisers run at construction, so this exists before createView attaches it.
     */
    OnWheelChangedListener wheelListener = new DayWheelListener(this);

    public void submitDate(final View anchor) {
        this.anchorView = anchor;
        // Without a network connection only a toast is shown; no request or loading dialog is
        // created, so no reply is expected.
        if (CheckNet.checkNet(context)) {
            loadingDialog = new LoadingDialog(context, "正在请求数据...");
            pid = UserInfoCache.getPid(context);
            loginChildId = userInfoCache.getLoginChildId();
            StudentInfoClient client = new StudentInfoClient(
                    context, handler,
                    pid, loginChildId,
                    "", "", selectedDate, "");
            client.setBaseControlInterface(client);
            client.postRequestParams();
        } else {
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

}
