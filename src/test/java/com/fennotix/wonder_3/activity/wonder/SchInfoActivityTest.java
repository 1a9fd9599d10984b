/*
 * Drives the school notices screen against the Backend reset to its seed data, with parent
 * 13800000001 signed in. Each test builds SchInfoActivity and polls until the first page of two
 * notices has loaded and the loading dialog has closed. The first test builds rows straight from
 * the adapter and reads the intents that their clicks start. The second drags the pull-to-refresh
 * list upward to ask for a page the server does not have.
 */
package com.fennotix.wonder_3.activity.wonder;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.ChatInfo;
import com.fennotix.wonder_3.bean.NoticeItem;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** School notices: the school's and the class's notices, a notice's page, the reply chat to its author. */
@RunWith(RobolectricTestRunner.class)
public class SchInfoActivityTest {

    @Test
    public void noticesOpenTheirPageAndTheReplyChat() throws Exception {
        Backend.reset();
        Flow.signIn("13800000001");
        final SchInfoActivity notices = Robolectric.buildActivity(SchInfoActivity.class).setup().get();
        // until polls the condition for up to 10000; checking the dialog as well makes sure the
        // load has finished, not merely that items was filled.
        assertTrue(until(() -> notices.items.size() == 2 && !notices.loadingDialog.isShowing(), 10000));
        // Notice 202 sorts ahead of 201, so it sits at index 0 and 201 at index 1 below.
        assertEquals("202", ((NoticeItem) notices.items.get(0)).getId());

        // A null convertView makes the adapter inflate a fresh row, parented on the inner
        // ListView, so its listeners can be driven without layout or scrolling.
        View row = notices.noticeAdapter.getView(0, null, notices.listView.getRefreshableView());
        row.performClick();
        // getNextStartedActivity removes the oldest started intent, so the row click and then the
        // reply click are read in order.
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals("tz", page.getStringExtra("type"));
        assertEquals("202", page.getStringExtra("id"));

        // 202 takes replies (is_replay "y"): the chat opens with its author, 陈老师 (902).
        row.findViewById(R.id.notice_reply_button).performClick();
        // The reply button passes the author as a serialized ChatInfo under the key "replay".
        ChatInfo peer = (ChatInfo) shadowOf(notices).getNextStartedActivity().getSerializableExtra("replay");
        assertEquals("0000000902", peer.getUserId());
        // 201 takes none.
        View closed = notices.noticeAdapter.getView(1, null, notices.listView.getRefreshableView());
        assertFalse(closed.findViewById(R.id.notice_reply_button).isEnabled());
    }

    @Test
    public void pullingUpPastTheLastPageAddsNothing() throws Exception {
        Backend.reset();
        Flow.signIn("13800000001");
        final SchInfoActivity notices = Robolectric.buildActivity(SchInfoActivity.class).setup().get();
        assertTrue(until(() -> notices.items.size() == 2 && !notices.loadingDialog.isShowing(), 10000));
        // The user pulls the list up: page 2 is asked for, the server has no more.
        PullToRefreshListViewTest.drag(notices.listView, 450, 50);
        // pageNo is read right after the drag, before waiting for the refresh to end.
        assertEquals(2, notices.pageNo);
        assertTrue(until(() -> !notices.listView.isRefreshing(), 10000));
        // The empty second page leaves the two loaded notices as they were.
        assertEquals(2, notices.items.size());
    }
}
