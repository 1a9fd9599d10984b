/*
 * Checks the school-gate log for the seeded child 501: today's entry is shown on opening, and the
 * previous month is shown after the title button. Two records are added, an IN today at 08:01 and
 * an OUT on the first day of last month at 16:30. Each view therefore has exactly one row, and its
 * status text shows which record it is.
 */
package com.fennotix.wonder_3.activity.wonder;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.Backend;

/** The school-gate log: today's swipes on opening, then the month before with its first day's swipes. */
@RunWith(RobolectricTestRunner.class)
public class DoorControlParentActivityTest {

    @Test
    public void todaysEntryThenThePreviousMonth() throws Exception {
        Backend.reset();
        Flow.signIn("13800000001");
        // Setting day 1 before stepping back a month gives the first day of the previous month,
        // for example from the 18th of a month to the 1st of the month before.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, -1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Backend.addGateRecord("501", "IN", today + " 08:01:00");
        Backend.addGateRecord("501", "OUT", new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()) + " 16:30:00");

        final DoorControl_ParentActivity door = Robolectric.buildActivity(DoorControl_ParentActivity.class).setup().get();
        final ListView list = (ListView) door.findViewById(R.id.topic_listView);
        // Only today's IN record is listed on opening.
        assertTrue(until(() -> door.recordAdapter.getCount() == 1, 10000));
        TextView status = (TextView) door.recordAdapter.getView(0, null, list).findViewById(R.id.status);
        assertEquals("进入学校", status.getText().toString());

        // The title button moves the view to the previous month, which shows its first day's
        // swipes.
        door.findViewById(R.id.more_title_bt).performClick();
        // Calendar months are zero-based, so +1 gives the shown number; for example, MONTH 1 shows
        // as 2月.
        String shown = first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月";
        assertEquals(shown, door.yearMonthView.getText().toString());
        assertTrue(until(() -> door.recordAdapter.getCount() == 1
                && ((TextView) door.recordAdapter.getView(0, null, list).findViewById(R.id.status))
                        .getText().toString().equals("离开学校"), 10000));
        // The widget's calendar reports a one-based month, the same as the title.
        assertEquals(first.get(Calendar.MONTH) + 1, door.calendar.getCalendarMonth());
    }
}
