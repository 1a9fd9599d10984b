/*
 * Walks one friend request from both ends over a started backend, with a TCP peer standing in for
 * the other phone. First the requester searches and sends a request, and the peer must receive
 * packet 21 from the requester's id. Then the kit reconnects as the receiver, who accepts the
 * listed request: the requester's peer gets packet 22 with a greeting, and the receiver's
 * FriendDao must gain the requester. The two phases share one kit, so the connection is closed
 * before the second sign-in.
 */
package com.fennotix.wonder_3.activity.info;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.net.ImTestKit;
import com.fennotix.wonder_3.unread.FriendDao;

import backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A friend request: found and sent in AddFriendActivity, accepted in NewFriendActivity, both told over TCP. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    /**
     * Shared by both phases, and closed again in tearDown after the second one.
     */
    private final ImTestKit kit = new ImTestKit();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() throws Exception {
        kit.disconnect();
    }

    @Test
    public void aRequestSentIsAcceptedAndTheFriendsListsAreFetchedAgain() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        // 李爸爸 finds 张妈妈 and asks her; her phone is told over TCP to refresh its list
        kit.connect(host, Flow.signIn("13800000002"));
        try (ImTestKit.Peer zhang = new ImTestKit.Peer(b.tcpPort, "0000000101")) {
            // The peer for the receiver reads its packet 6 before the request is made, so the next
            // read is the request itself.
            zhang.next(6);
            AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.afa_email_text)).append("张妈妈");   // typed: the button reads 搜索
            add.findViewById(R.id.afa_action).performClick();
            // The search runs asynchronously, so the test polls until exactly one match is in the
            // activity's friends list.
            assertTrue(until(() -> add.friends.size() == 1, 10000));
            ListView found = (ListView) add.findViewById(R.id.afa_result_list);
            // The row view is built straight from the adapter, and its action button sends the
            // request.
            found.getAdapter().getView(0, null, found).findViewById(R.id.request_item_action).performClick();
            ImTestKit.Packet notice = zhang.next(21);
            // The notice's header must carry the requester's id, so the receiver knows who asked.
            assertEquals("0000000102", notice.header.getUserId());
        }
        // Closes the requester's connection before the kit connects again under the receiver's
        // account.
        kit.disconnect();

        // 张妈妈 accepts: 李爸爸 gets the greeting, and her friends list is fetched again with him in it
        kit.connect(host, Flow.signIn("13800000001"));
        try (ImTestKit.Peer li = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            li.next(6);
            NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
            // The pending request is fetched after the page opens and must be the single item in
            // friendList.
            assertTrue(until(() -> requests.friendList.size() == 1, 10000));
            ListView list = (ListView) requests.findViewById(R.id.contact_list);
            list.getAdapter().getView(0, null, list).findViewById(R.id.request_item_action).performClick();
            JSONObject greeting = new JSONObject(li.next(22).body);
            // Packet 22's JSON "name" holds the greeting text sent to the requester on acceptance.
            assertTrue(greeting.getString("name").contains("现在我们是好友了"));
            FriendDao friends = new FriendDao(host);
            // After acceptance, the friends list is fetched again and stored, and the requester
            // must then be found in FriendDao.
            assertTrue(until(() -> friends.findByUser("0000000102") != null, 10000));
        }
    }
}
