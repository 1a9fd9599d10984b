/*
 * Fetches friends and groups through FriendListRequest and checks the group it fills. The group
 * list is then opened, and its first row starts a chat page titled with the group's name. A text
 * sent there must be stored in ClassChatRecordDao under the group id, not in the one-to-one
 * records.
 */
package com.fennotix.wonder_3.activity.info;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.net.ImTestKit;
import com.fennotix.wonder_3.service.FriendListRequest;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ClassChatRecordDao;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The groups fetched with get_friends are listed, and a group opens its own chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    @Test
    public void aGroupOpensItsChat() throws Exception {
        Backend.reset();
        ImTestKit kit = new ImTestKit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Flow.signIn("13800000001");
        // groups is static and outlives a single test, so it is emptied first. That way size 1
        // counts only this fetch.
        FriendListRequest.groups.clear();
        // The group is asked for as "7", but it is read back below under the ten-digit id
        // 0000000007.
        new FriendListRequest(host, kit.handler, "7").requestFriends("7");
        assertTrue(until(() -> FriendListRequest.groups.size() == 1, 10000));

        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ((ListView) groups.findViewById(R.id.class_listview)).performItemClick(null, 0, 0);
        ChattingPageActivity page = Robolectric.buildActivity(ChattingPageActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        assertEquals("一班", ((TextView) page.findViewById(R.id.base_title_tv_title)).getText().toString());
        ((EditText) page.findViewById(0x7f09020a)).setText("开会");
        page.findViewById(0x7f09020f).performClick();
        // The group's first stored message, read for the current pid, must be the text just sent.
        ChatMessage sent = (ChatMessage) new ClassChatRecordDao(page)
                .queryGroupMessages("0000000007", UserInfoCache.getPid(page)).get(0);
        assertEquals("开会", sent.getContent());
    }
}
