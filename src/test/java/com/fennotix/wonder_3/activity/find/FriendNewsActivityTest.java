/*
 * Exercises the friends' feed screen from a seeded local cache. post() creates an entry through
 * SchoolInfoCreateControl and waits for its id on a main-looper Handler. The test then writes a
 * FeedItem with that id into GroupDao under friend_group and builds Friend_newsActivity to show
 * it. One row view from the adapter is clicked in turn for like, comments, share and delete, and
 * each outcome is checked through the item, the started Intents or the alert dialog. A second test
 * checks that destroying the activity leaves no receiver for the refersh_parent_friend_list
 * action.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.database2.GroupDao;
import com.fennotix.wonder_3.group.Area3Accounts;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.network.SchoolInfoCreateControl;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The friends' feed (get_info_list and del_info have no URL in the app: their failure path is travelled). */
@RunWith(RobolectricTestRunner.class)
public class FriendNewsActivityTest {

    /** Posts a friends' feed entry through create_info and returns its id. */
    static String post(Context ctx, String type) throws Exception {
        // A one-slot array is used because the anonymous Handler can only capture effectively
        // final locals. It stays null until handleMessage writes it, and that change is what until
        // polls for.
        final Object[] created = new Object[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Code 200 carries the created id in obj. Any other code becomes a "failed N"
                // text, so a failed post still ends the wait, and that text comes back as the id
                // for later assertions to show.
                created[0] = msg.what == 200 ? msg.obj : "failed " + msg.what;
            }
        };
        SchoolInfoCreateControl c = new SchoolInfoCreateControl(ctx, h, UserInfoCache.getPid(ctx), "parent", type,
                Area3Accounts.SCHOOL, "周末一起去公园", "", new ArrayList());
        c.setBaseControlInterface(c);
        c.postMultipartEntityContext();
        assertTrue(until(() -> created[0] != null, 10000));
        return created[0].toString();
    }

    @Test
    public void cachedFeedLikeAndAFailedDelete() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Backend.reset();
        Flow.signIn("13800000001");
        String id = post(ctx, "friend_group");
        List cache = new ArrayList();
        cache.add(new FeedItem(id, "2026-12-16 11:00:00", UserInfoCache.getPid(ctx), "张妈妈", "", "parent",
                "周末一起去公园", "y", "n", "0", "0", Collections.emptyList()));
        // The cached entry uses the id of the real post, for the signed-in pid, friend_group and
        // Area3Accounts.SCHOOL. It is stored before the activity is built, so the screen's list
        // holds this single item.
        new GroupDao(ctx, UserInfoCache.getPid(ctx)).replaceGroups(cache, "friend_group", Area3Accounts.SCHOOL);

        Friend_newsActivity a = Robolectric.buildActivity(Friend_newsActivity.class).setup().get();
        assertTrue(until(() -> !a.dialog.isShowing(), 10000));
        assertEquals(1, a.items.size());

        // getView with a null convertView inflates a fresh row bound to position 0. That one row
        // is reused for every click below, so each click acts on the first item.
        android.view.View row = a.adapter.getView(0, null, a.refreshList.getRefreshableView());
        row.findViewById(R.id.layout_bottom).performClick();
        FeedItem item = (FeedItem) a.items.get(0);
        // The praised flag is polled on the model object itself, so the like click must update the
        // FeedItem held in items, not only the row view; the count going from 0 to 1 is checked
        // after it.
        assertTrue(until(() -> "y".equals(item.getPraised()), 10000));
        assertEquals("1", item.getPraiseCount());

        row.findViewById(R.id.layout_like).performClick();
        android.content.Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(FindPingLunActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(id, comments.getStringExtra("id"));
        row.findViewById(R.id.layout_footer).performClick();
        // The share click starts a chooser, so the shared text is read from the Intent wrapped in
        // its EXTRA_INTENT.
        android.content.Intent share = (android.content.Intent) shadowOf(a).getNextStartedActivity()
                .getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(android.content.Intent.EXTRA_TEXT)
                .contains("detail.aspx?device=android&type=dt&id=" + id));

        row.findViewById(R.id.liked_text).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The short sleep lets the delete's background work post its outcome, and idling the main
        // looper runs it before the count is read; afterwards the item is still in the list.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.items.size());
    }

    @Test
    public void aClosedFeedStopsListeningForPosts() {
        Backend.reset();
        Flow.signIn("13800000001");
        // setup() followed by destroy() runs the whole lifecycle in one chain, and the receiver
        // query afterwards must find the list empty for that action.
        Robolectric.buildActivity(Friend_newsActivity.class).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new android.content.Intent("refersh_parent_friend_list")).isEmpty());
    }
}
