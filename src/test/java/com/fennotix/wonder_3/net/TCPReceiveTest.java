/*
 * Tests the app's IM connection held by TCPReceive. The first two tests run against the local
 * Backend: a Peer sees messages to the app acknowledged with result 1 while it is registered and
 * with 31 after TCPReceive.logout, and a second connection under the app's own pid makes the
 * service stop itself and open Offline_dialog_activity. The third test puts a bare ServerSocket in
 * the server config so it can answer the registration itself, feed the reader hand-built byte
 * streams and then close the socket. The private helpers build packets with PacketCodec addressed
 * to pid 0000000101.
 */
package com.fennotix.wonder_3.net;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.activity.info.Offline_dialog_activity;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.service.cache.ServerConfig;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ChatRecordDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util2.PacketCodec;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

/** The IM connection: registration, ack, heartbeat, logout, forced offline, and the reader on a raw stream. */
@RunWith(RobolectricTestRunner.class)
public class TCPReceiveTest {

    private final ImTestKit kit = new ImTestKit();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() throws Exception {
        kit.disconnect();
    }

    @Test
    public void signedInClientRegistersAndLogsOut() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        String pid = Flow.signIn("13800000001");
        kit.connect(activity, pid);
        // The registration ack message (what 9) carries the connection text as its obj.
        assertEquals("IM连接成功", kit.message(9).obj);
        String me = UserInfoCache.getPid(activity);
        new FriendDao(activity).insert(new ChatEntity("0000000102", "李爸爸", "", "", ""));
        try (ImTestKit.Peer peer = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            // Waits for the peer's own registration answer (item 6) before it sends.
            peer.next(6);
            // registered under the padded pid: the server delivers to it (result 1), not "offline" (31)
            peer.send("在吗", 1, 11, 0, me, 3);
            ImTestKit.Packet ack = peer.next(11);
            assertEquals(1, ack.header.getResult());
            // The sequence sent, 3, comes back in the ack's sendTime field, tying the ack to that
            // packet.
            assertEquals(3, ack.header.getSendTime());
            // TCPReceive is listed among the host's running services before logout; the assert
            // below then checks that logout asked to stop it.
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                    .setServices(Collections.singletonList(running()));
            TCPReceive.logout(activity);
            assertEquals(TCPReceive.class.getName(),
                    shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
            // the logout packet ended the session on the server: the peer's next text is "offline"
            int result = 1;
            // The logout packet reaches the server asynchronously, so this polls up to 50 times at
            // 100 ms, about five seconds; each round uses a new sequence (4, 5, ...) and reads the
            // ack for that text, stopping at result 31.
            for (int i = 0; i < 50 && result != 31; i++) {
                Thread.sleep(100);
                peer.send("还在吗", 1, 11, 0, me, 4 + i);
                result = peer.next(11).header.getResult();
            }
            assertEquals(31, result);
        }
    }

    @Test
    public void secondSignInElsewhereOpensTheOfflineDialog() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        String pid = Flow.signIn("13800000001");
        TCPReceive service = kit.connect(activity, pid);
        // A second client registering under the app's own pid stands for the same user signing in
        // on another phone.
        try (ImTestKit.Peer other = new ImTestKit.Peer(b.tcpPort, UserInfoCache.getPid(activity))) {
            other.next(6);
            // Waits until the service has called stopSelf after the server's notice.
            assertTrue(until(() -> shadowOf(service).isStoppedBySelf(), 10000));
        }
        Intent dialog = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Offline_dialog_activity.class.getName(), dialog.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as a service.
        assertTrue((dialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void joinedSplitAndLongPacketsAreEachReadWholeAndAClosedSocketEndsTheSession() throws Exception {
        // Port 0 lets the system pick a free port; saving it as the server address makes
        // TCPReceive connect here instead of to the Backend.
        try (ServerSocket server = new ServerSocket(0)) {
            new ServerConfigCache(activity).saveConfig(new ServerConfig("127.0.0.1:" + server.getLocalPort(),
                    "", "", 1, "", "", "", ""));
            new UserInfoCache(activity).saveUserInfo(new UserInfo("101", "张妈妈", "p", "", "女", "", ""));
            new FriendDao(activity).insert(new ChatEntity("0000000102", "李爸爸", "", "", ""));
            // start rather than connect, because the registration ack has to come from this test's
            // socket.
            TCPReceive service = kit.start(activity, "0000000101");
            try (Socket s = server.accept()) {
                // The first packet the client writes is its registration: item 0 under the padded
                // user id.
                ImTestKit.Packet reg = ImTestKit.read(new DataInputStream(s.getInputStream()));
                assertEquals(0, reg.header.getServiceItemIndex());
                assertEquals("0000000101", reg.header.getUserId());
                OutputStream out = s.getOutputStream();
                // Answers the registration with item 6 and result 1, from the server id the helper
                // below uses.
                out.write(packet("", 0, 6, 1, 0));
                // A body of exactly 64 characters, the same size as the packet header.
                StringBuilder sixtyFour = new StringBuilder();
                while (sixtyFour.length() < 64) sixtyFour.append('x');
                // 1500 copies of a multi-byte character, so the body is well over 1024 bytes.
                StringBuilder long1500 = new StringBuilder();
                while (long1500.length() < 1500) long1500.append('长');
                // two packets in one write, one packet in two writes, a 64-byte body, a body over 1024 bytes
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                joined.write(text("一", 1));
                joined.write(text("二", 2));
                out.write(joined.toByteArray());
                byte[] split = text("三", 3);
                // The first 40 bytes end inside the 64-byte header; the flush and the 200 ms pause
                // let the reader see the partial header alone before the rest arrives.
                out.write(split, 0, 40);
                out.flush();
                Thread.sleep(200);
                out.write(split, 40, split.length - 40);
                out.write(text(sixtyFour.toString(), 4));
                out.write(text(long1500.toString(), 5));
                out.flush();
                ChatRecordDao records = new ChatRecordDao(activity);
                assertTrue(until(() -> records.queryByUsers("0000000102", "0000000101").size() == 5, 10000));
                List<ChatMessage> got = records.queryByUsers("0000000102", "0000000101");
                assertEquals("一", got.get(0).getContent());
                // Record 2 is the packet that arrived in two writes, so it was reassembled whole.
                assertEquals("三", got.get(2).getContent());
                assertEquals(sixtyFour.toString(), got.get(3).getContent());
                assertEquals(long1500.toString(), got.get(4).getContent());
            }
            // the server closed the socket: the reader ends the session instead of reading the closed stream
            assertTrue(until(() -> shadowOf(service).isStoppedBySelf(), 10000));
            assertFalse(TCPReceive.active);
        }
    }

    /**
     * A text packet (sk 1, item 11) from the friend 0000000102 to 0000000101 with the given
     * sequence.
     */
    private static byte[] text(String body, int seq) throws Exception {
        return PacketCodec.buildPacket(body, new MsgConfig(0, 1, 1, 11, 0, 0, "0000000101", "0000000102", true, false, 0, seq));
    }

    /**
     * A packet from 1000060000, the id the Peer addresses its registration to, so it looks like a
     * server answer.
     */
    private static byte[] packet(String body, int sk, int item, int result, int seq) throws Exception {
        return PacketCodec.buildPacket(body, new MsgConfig(0, 1, sk, item, 0, result, "0000000101", "1000060000", true, false, 0, seq));
    }

    /**
     * A running-service entry naming TCPReceive under the app's package.
     */
    private static ActivityManager.RunningServiceInfo running() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName("com.fennotix.wonder_3", TCPReceive.class.getName());
        return info;
    }
}
