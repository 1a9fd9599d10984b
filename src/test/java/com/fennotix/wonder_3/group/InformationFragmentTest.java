/*
 * Tests the messages tab. The main test starts the backend, signs in parent 13800000002, connects
 * through ImTestKit and stores one friend. A peer connection for 0000000101 then sends two direct
 * texts and two texts to group 0000000007, and the rows are read by rendering adapter views and
 * joining title, last message and the visible count. It then opens the direct chat, checks that
 * its count is cleared and that a text arriving while the chat is on top adds none, and returns to
 * the tab. tearDown disconnects the kit after each test; the guest test checks that a tap only
 * shows a sign-in toast.
 */
package com.fennotix.wonder_3.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.TabActivity;
import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.activity.info.ClassListActivity;
import com.fennotix.wonder_3.activity.info.ContactActivity;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.net.ImTestKit;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.InformationDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ImTestKit kit = new ImTestKit();

    @After
    public void tearDown() throws Exception {
        // Closes the connection that kit.connect opened, so the next test starts without a live
        // chat socket.
        kit.disconnect();
    }

    @Test
    public void incomingChatsAreCountedPerConversationUntilOpened() throws Exception {
        // The returned Backend supplies the tcpPort the peer below connects to.
        Backend b = Backend.start();
        Backend.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // connect joins the chat server from host as the user that signIn returns.
        kit.connect(host, Flow.signIn("13800000002"));
        String me = UserInfoCache.getPid(app);
        // Storing the friend lets the direct row show the friend's name instead of the bare id.
        new FriendDao(app).insert(new ChatEntity("0000000101", "张妈妈", "", "", ""));   // a friend, as get_friends stores
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        ((RadioGroup) tabs.get().findViewById(R.id.ht_tab_group)).getChildAt(1).performClick();
        // The click above showed tab 1, whose fragment is read from fragments at that index.
        InformationFragment f = (InformationFragment) tabs.get().fragments.get(1);
        ListView list = (ListView) f.getView().findViewById(R.id.information_list);
        try (ImTestKit.Peer zhang = new ImTestKit.Peer(b.tcpPort, "0000000101")) {
            zhang.next(6);
            // The two texts to this user carry 1 as the second argument; the two to 0000000007
            // carry 2.
            zhang.send("在吗", 1, 11, 0, me, 1);
            zhang.send("明天见", 1, 11, 0, me, 2);
            zhang.send("放学啦", 2, 11, 0, "0000000007", 3);
            zhang.send("今天开心", 2, 11, 0, "0000000007", 4);
            // The group row's title is the class path and its count is 2; messages arrive over the
            // socket, so the row is polled.
            assertTrue(Flow.until(() -> "阳光幼儿园.大班.一班 今天开心 2".equals(row(f, "0000000007")), 10000));
            assertEquals("张妈妈 明天见 2", row(f, "0000000101"));
            // Four texts make two conversations, one per session id.
            assertEquals(2, f.messages.size());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.information_row_badge).getVisibility());

            // opening the chat clears its count; a text while it is open adds none
            list.performItemClick(null, 3 + index(f, "0000000101"), 0);
            // The chat is started through the application, so the intent is read from
            // shadowOf(app), not from the tabs activity.
            Intent chat = shadowOf(app).getNextStartedActivity();
            // The tabs are paused before the chat screen is built, as a real screen change would
            // do.
            tabs.pause();
            ChattingPageActivity page = Robolectric.buildActivity(ChattingPageActivity.class, chat).setup().get();
            ImTestKit.onTop(app, ChattingPageActivity.class);
            // Opening the chat has already set the stored unread count of this conversation to 0.
            assertEquals(0, new InformationDao(app).findByFriend("0000000101").getUnreadCount());
            zhang.send("到了", 1, 11, 0, me, 5);
            ListView shown = (ListView) page.findViewById(0x7f090204);
            // Waits until the chat list holds 3 entries, so the new text was received before the
            // screen closes.
            assertTrue(Flow.until(() -> shown.getAdapter().getCount() == 3, 10000));
            page.finish();
            ImTestKit.onTop(app, TabActivity.class);
            tabs.resume();
            // The row shows the newest text with an empty count, because the text arrived while
            // its chat was open; the trailing space is the one row always adds.
            assertEquals("张妈妈 到了 ", row(f, "0000000101"));
            // The group row is unchanged by opening the direct chat.
            assertEquals("阳光幼儿园.大班.一班 今天开心 2", row(f, "0000000007"));
        }
        // Position 1 lies among the rows placed before the conversations and opens the class list.
        list.performItemClick(null, 1, 1);
        assertEquals(ClassListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        f.getView().findViewById(R.id.information_contacts).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static int index(InformationFragment f, String id) {
        // Finds the session's position in messages by id, or -1 when it is absent.
        for (int i = 0; i < f.messages.size(); i++) {
            if (f.messages.get(i).getSessionId().equals(id)) return i;
        }
        return -1;
    }

    /** The conversation row as the tab shows it: name, last message, unread count ("" when hidden). */
    private static String row(InformationFragment f, String id) {
        ListView list = (ListView) f.getView().findViewById(R.id.information_list);
        int i = index(f, id);
        if (i < 0) return null;
        // Adds 3 because the adapter puts three rows before the first conversation; the same
        // offset is used for item clicks.
        View v = list.getAdapter().getView(3 + i, null, list);
        TextView count = (TextView) v.findViewById(R.id.count_text);
        // Joins title and subtitle with spaces, followed by the count only when its view is
        // visible.
        return ((TextView) v.findViewById(R.id.title_text)).getText() + " " + ((TextView) v.findViewById(R.id.subtitle_text)).getText()
                + " " + (count.getVisibility() == View.VISIBLE ? count.getText() : "");
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        // The guest mark is written before hosting, so the fragment starts as a guest.
        Area3Accounts.guest(app);
        InformationFragment f = Area3Accounts.host(new InformationFragment(), new Bundle());
        ((ListView) f.getView().findViewById(R.id.information_list)).performItemClick(null, 0, 0);
        // The tap shows the sign-in toast instead of opening anything.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the guest stays on the tab.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
