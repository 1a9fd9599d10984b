/*
 * Shows DatePickerPanel's province picker in a popup over a list of three provinces. The test
 * drags the wheel up with a down, two moves and an up, then clicks confirm. It expects the text
 * field to show the second province and the cache, under UserShengInfo/ShengId, to hold that
 * province's first constructor argument.
 */
package com.fennotix.wonder_3.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.region.Province;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;
import com.lorvilio.peter.enclosure.data.cache.CacheGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerPanelTest {

    @Test
    public void provinceWheelSetsTheFieldAndCachesTheProvince() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView provinceField = new TextView(activity);
        activity.setContentView(provinceField);
        // The first argument is the value the test expects in the cache, so "31" belongs with 上海.
        List<Province> provinces = Arrays.asList(new Province("11", "北京", "", "1"),
                new Province("31", "上海", "", "2"), new Province("44", "广东", "", "3"));

        DatePickerPanel panel = new DatePickerPanel(activity);
        View picker = panel.createProvincePicker(provinceField, provinces);
        panel.showPopup(picker);
        // Idling lets the popup attach and lay out before any touch reaches the wheel.
        shadowOf(Looper.getMainLooper()).idle();

        // The user drags the wheel up by one row, then confirms.
        WheelView wheel = (WheelView) picker.findViewById(R.id.itemWheel);
        long t = SystemClock.uptimeMillis();
        // The finger goes from y 200 to 155, 45 px upward, and the test expects that to land one
        // row on, from 北京 to 上海.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 180, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 155, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 155, 0));
        picker.findViewById(R.id.confirm).performClick();

        assertEquals("上海", provinceField.getText().toString());
        assertEquals("31", new CacheGet().getCacheStringG(activity, "UserShengInfo", "ShengId"));
    }
}
