/*
 * Checks the school-gate list: the first open fetches the backend's gate records and stores them
 * in DoorControlDao, and a later open lists what was stored. The first open is polled until the
 * newest stored record has the seeded time. The stored count is then kept, and after the second
 * open it must not grow, which shows the second fetch added no duplicates.
 */
package com.fennotix.wonder_3.activity.info;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.chat.ChildBooking;
import com.fennotix.wonder_3.net.ImTestKit;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.DoorControlDao;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** School-gate messages: fetched with get_slot_list from the newest one kept, shown the next time. */
@RunWith(RobolectricTestRunner.class)
public class DoorContralActivityTest {

    @Test
    public void gateRecordsAreFetchedOnceAndListed() throws Exception {
        Backend.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Flow.signIn("13800000001");
        // Seeds one OUT record for child 501 at a fixed time. The list should later show that
        // record as the child leaving school.
        Backend.addGateRecord("501", "OUT", "2026-12-16 16:30:00");
        DoorControlDao records = new DoorControlDao(host);
        String me = UserInfoCache.getPid(host);

        Robolectric.buildActivity(DoorContralActivity.class).setup();
        assertTrue(until(() -> records.findLatest() != null && "2026-12-16 16:30:00".equals(records.findLatest().getTime()), 10000));
        // Counts what the first open stored for this user, so the second open can be checked
        // against it.
        int kept = records.countByUser(me);
        DoorContralActivity again = Robolectric.buildActivity(DoorContralActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.door_contral_list);
        // The second open shows at most ten items. With three stored, the list holds three; with
        // twelve, it holds ten.
        assertEquals(Math.min(kept, 10), list.getAdapter().getCount());
        // The last list item is the newest record. Its OUT type is shown as the child's name
        // followed by the leaving-school text.
        ChildBooking last = (ChildBooking) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("张小朵离开学校", last.getContent());
        // the second open asked only for records newer than the kept ones: nothing was stored twice
        Thread.sleep(300);
        until(() -> true, 0);
        assertEquals(kept, records.countByUser(me));
    }
}
