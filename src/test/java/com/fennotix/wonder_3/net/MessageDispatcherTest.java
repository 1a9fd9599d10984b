/*
 * Tests how the signed-in app handles chat packets that another client sends through the local
 * backend's IM server. Each test connects the app's IM service through ImTestKit, stores the
 * sender as a friend, then opens a Peer under that friend's pid and sends text (item 11), voice
 * (item 12) or picture (item 13) packets addressed to the app's pid. Results are read back from
 * the chat record table, the audio and image cache directories and the notification manager.
 * tearDown ends the service so the next test starts from reset static IM state.
 */
package com.fennotix.wonder_3.net;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ChatRecordDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util2.AudioHelper;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Messages that reach the signed-in app over TCP, their files over FTP. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    /**
     * Built once per test instance, so the kit's constructor clears the static TCPReceive fields
     * before each test.
     */
    private final ImTestKit kit = new ImTestKit();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() throws Exception {
        // Without this the service and its reader from one test would still be alive when the next
        // test connects.
        kit.disconnect();
    }

    @Test
    public void textVoiceAndPictureFromAnotherParentAreStoredFetchedAndNotified() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        kit.connect(activity, Flow.signIn("13800000001"));
        // The pid the packets are addressed to, as the app stores it, which the server delivers
        // to.
        String me = UserInfoCache.getPid(activity);
        // The backend serves these files over FTP; their sizes, 300 and 400 bytes, are what the
        // cache checks at the end compare against.
        Files.write(new File(b.files, "ftp/v1.amr").toPath(), new byte[300]);
        Files.write(new File(b.files, "ftp/p1.jpg").toPath(), new byte[400]);
        ChatRecordDao records = new ChatRecordDao(activity);
        // a friend (the list get_friends stored) writes
        new FriendDao(activity).insert(new ChatEntity("0000000102", "李爸爸", "", "", ""));
        try (ImTestKit.Peer peer = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            // Waits for the server's answer to the peer's registration (item 6) so the server
            // knows the peer before any text is sent.
            peer.next(6);
            // Arguments are body, sk 1, item 11 (text), result 0, the app's pid, and sequence 1;
            // each packet gets its own sequence.
            peer.send("你好", 1, 11, 0, me, 1);
            // A voice body is JSON with the file name and its length; the "3" is later read back
            // as the voice length.
            peer.send("{\"name\":\"v1.amr\",\"time\":\"3\"}", 1, 12, 0, me, 2);
            peer.send("p1.jpg", 1, 13, 0, me, 3);
            // Polling ends only once all three records exist and the third, the picture, has
            // isSuccess 2; the file and notification checks below run after that point.
            assertTrue(until(() -> records.queryByUsers("0000000102", me).size() == 3
                    && ((ChatMessage) records.queryByUsers("0000000102", me).get(2)).getIsSuccess() == 2, 10000));
        }
        List<ChatMessage> got = records.queryByUsers("0000000102", me);
        assertEquals("你好", got.get(0).getContent());
        assertEquals("v1.amr", got.get(1).getContent());
        assertEquals("3", got.get(1).getVoiceLength());
        assertEquals(300, new File(AudioHelper.audioCacheDir, "v1.amr").length());
        assertEquals(400, new File(CommonUtil.getImageDir(activity), "p1.jpg").length());
        assertNotNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100));
    }

    @Test
    public void aVoiceWithoutItsLengthIsDroppedAndTheNextTextStillArrives() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        kit.connect(activity, Flow.signIn("13800000001"));
        String me = UserInfoCache.getPid(activity);
        ChatRecordDao records = new ChatRecordDao(activity);
        new FriendDao(activity).insert(new ChatEntity("0000000102", "李爸爸", "", "", ""));
        try (ImTestKit.Peer peer = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            peer.next(6);
            // The voice JSON has no "time" field, unlike the one in the first test.
            peer.send("{\"name\":\"v2.amr\"}", 1, 12, 0, me, 1);
            peer.send("你好", 1, 11, 0, me, 2);
            // The wait checks for the text as the last record rather than a count, because the
            // dropped voice leaves no record; the voice was sent earlier on the same connection.
            assertTrue(until(() -> {
                List<ChatMessage> got = records.queryByUsers("0000000102", me);
                return !got.isEmpty() && "你好".equals(got.get(got.size() - 1).getContent());
            }, 10000));
        }
        // Exactly one record means the voice packet stored nothing.
        assertEquals(1, records.queryByUsers("0000000102", me).size());
    }
}
