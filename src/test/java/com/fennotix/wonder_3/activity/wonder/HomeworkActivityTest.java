/*
 * Opens the homework screen for the signed-in parent and checks the list of days, the entries of
 * one day, and the chat started from an entry. The second day row is built directly through the
 * adapter, and its nested list gives the two entries of that day. Pressing an entry's action
 * button starts a chat whose peer is read from the started intent; an entry that takes no replies
 * has its button disabled.
 */
package com.fennotix.wonder_3.activity.wonder;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Homework: the class's homework grouped by day, and the chat with the teacher who set it. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {

    @Test
    public void homeworkOfADayAndTheChatWithItsTeacher() throws Exception {
        Backend.reset();
        Flow.signIn("13800000001");
        final HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        // The test waits for the two day groups and for the loading dialog to close.
        assertTrue(until(() -> homework.items.size() == 2 && !homework.loadingDialog.isShowing(), 10000));

        // Newest day first: 2026-12-15, then 2026-12-14 with two entries.
        View day = homework.homeworkAdapter.getView(1, null, homework.refreshList.getRefreshableView());
        // The day header shows the date, three spaces, then the weekday.
        assertEquals("2026-12-14   星期一", ((TextView) day.findViewById(R.id.title_text)).getText().toString());
        ListView entries = (ListView) day.findViewById(R.id.lv_item);
        assertEquals(2, entries.getAdapter().getCount());

        // 画画 (901, replies allowed) opens the chat with 王老师; 儿歌 takes no replies.
        View first = entries.getAdapter().getView(0, null, entries);
        first.findViewById(R.id.action_button).performClick();
        // The peer is passed as a serialized ChatInfo in the replay extra.
        ChatInfo peer = (ChatInfo) shadowOf(homework).getNextStartedActivity().getSerializableExtra("replay");
        // The teacher's user id is zero-padded to ten digits: 901 becomes 0000000901.
        assertEquals("0000000901", peer.getUserId());
        assertEquals("王老师", peer.getName());
        assertFalse(entries.getAdapter().getView(1, null, entries).findViewById(R.id.action_button).isEnabled());
    }
}
