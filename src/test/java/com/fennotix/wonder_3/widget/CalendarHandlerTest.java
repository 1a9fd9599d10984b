/*
 * Feeds CalendarHandler a reply message by hand and checks its effect on a WDCalendar. Before the
 * reply, the cell for the 1st of the month is not drawn in COLOR_DISABLED. After it, that cell is
 * in COLOR_DISABLED and the date listener has been called once with "1/21". The helpers find that
 * cell by searching the current page's day grid for the text "1".
 */
package com.fennotix.wonder_3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotix.wonder_3.bean.MonthDays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarHandlerTest {

    @Test
    public void theDaysTheServerNamesAreMarkedAndTheCountsHandedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WDCalendar calendar = new WDCalendar(activity);
        activity.setContentView(calendar);
        // The listener appends "start/end" for each call, so the final list shows both how many
        // calls were made and their values.
        final List<String> counts = new ArrayList<String>();
        calendar.setOnSdDateChangedListener(new OnSdDateChangedListener() {
            @Override
            public void onSdDateChanged(String start, String end) {
                counts.add(start + "/" + end);
            }
        });
        // This is the precondition, so the later assertion shows that the reply itself changed the
        // colour.
        assertNotEquals(WDCalendar.COLOR_DISABLED, firstOfMonth(calendar).getCurrentTextColor());

        Message reply = Message.obtain();
        reply.what = 1001;
        reply.obj = new MonthDays("22", "1", "21", Arrays.asList("1"));
        // handleMessage is called directly, so no looper is involved. The test relies on the
        // handler acting on what 1001 with a MonthDays obj.
        new CalendarHandler(calendar).handleMessage(reply);

        assertEquals(WDCalendar.COLOR_DISABLED, firstOfMonth(calendar).getCurrentTextColor());
        // Exactly one call is expected, carrying the second and third MonthDays arguments, "1" and
        // "21".
        assertEquals("[1/21]", counts.toString());
    }

    /** The cell of the 1st of the month shown: the first "1" of the page's day grid. */
    private static TextView firstOfMonth(WDCalendar calendar) {
        ViewGroup page = (ViewGroup) calendar.getCurrentView();
        return findText((ViewGroup) page.getChildAt(1), "1");
    }

    private static TextView findText(ViewGroup group, String text) {
        // This is a depth-first search in child order. The first TextView whose text matches is
        // returned, and null comes back when none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the characters of any CharSequence, so styled or spanned text
            // still matches.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
