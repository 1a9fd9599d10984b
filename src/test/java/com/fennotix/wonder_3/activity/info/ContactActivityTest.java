/*
 * Fills FriendDao, opens the address book and checks the rows its list builds from the stored
 * friends. The first two positions are taken by the group and class rows, so friends start at
 * position 2, ordered by the pinyin of their nicknames. A click on a friend row starts
 * ChattingPageActivity with that friend's ChatEntity, and a click on position 0 starts
 * GroupActivity. A nickname with no usable letter sorts under "#".
 */
package com.fennotix.wonder_3.activity.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.widget.ContactItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address book: friends sorted by pinyin after the group and class rows; a row opens that friend's chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void friendsAreSortedByPinyinAndOpenTheirChat() {
        // The friends are inserted out of order (zhang, an, li), so the list must sort them rather
        // than keep insertion order.
        FriendDao friends = new FriendDao(RuntimeEnvironment.getApplication());
        friends.insert(new ChatEntity("0000000104", "张三", "", "", ""));
        friends.insert(new ChatEntity("0000000105", "安娜", "", "", ""));
        friends.insert(new ChatEntity("0000000106", "李四", "", "", ""));
        ContactActivity page = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.class_member_list);
        // In pinyin, an < li < zhang, so the three friends land at positions 2, 3 and 4.
        assertEquals("安娜", ((ContactItem) list.getItemAtPosition(2)).getName());
        assertEquals("李四", ((ContactItem) list.getItemAtPosition(3)).getName());
        assertEquals("张三", ((ContactItem) list.getItemAtPosition(4)).getName());

        // Position 3 is the second friend row, so the chat intent must carry the ChatEntity whose
        // user id is 0000000106.
        list.performItemClick(null, 3, 3);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChattingPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("0000000106", ((ChatEntity) chat.getSerializableExtra("friend")).getUserId());
        // Position 0 is the fixed group row, and it opens GroupActivity instead of a chat.
        list.performItemClick(null, 0, 0);
        assertEquals(GroupActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNicknameOfSpacesIsListedUnderHash() {
        // The nickname is only two spaces, so it has no first character to take a pinyin letter
        // from. Its sort key must fall back to "#".
        new FriendDao(RuntimeEnvironment.getApplication()).insert(new ChatEntity("0000000107", "  ", "", "", ""));
        ContactActivity page = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.class_member_list);
        assertEquals("#", ((ContactItem) list.getItemAtPosition(2)).getSortKey());
    }
}
