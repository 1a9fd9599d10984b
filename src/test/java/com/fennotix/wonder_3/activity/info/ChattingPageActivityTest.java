/*
 * Drives the chat page against a started backend, with a second TCP client standing in for the
 * friend, and checks what reaches that client and what is stored. Each test first signs in and
 * connects through the shared kit, opens the page on a friend's ChatEntity, then acts on its
 * views. Delivery is confirmed by reading the friend's numbered packets in order, and the local
 * record is polled with until until its state changes. Voice and picture messages are checked
 * twice: once in the notice the friend receives, and once in the file that landed on the backend's
 * FTP store. takePhoto stands in for the camera by writing a real JPEG where the page expects one.
 */
package com.fennotix.wonder_3.activity.info;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.net.ImTestKit;
import com.fennotix.wonder_3.service.ChatMessageHandler;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ChatRecordDao;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The chat page with a friend: text, voice and picture sent (files over FTP first), and an offline friend. */
@RunWith(RobolectricTestRunner.class)
public class ChattingPageActivityTest {

    /**
     * The kit holds the IM connection opened in each test, and tearDown closes it so that no
     * socket outlives its test.
     */
    private final ImTestKit kit = new ImTestKit();
    /**
     * A plain Activity built up front serves as the Context for sign-in, the cache lookups and the
     * Intents that open the chat page.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs after every test, including a failed one, so the next test starts without an open
     * connection.
     */
    @After
    public void tearDown() throws Exception {
        kit.disconnect();
    }

    /**
     * Opens the chat page with a ChatEntity for friendId in the "friend" extra. setup() runs the
     * page through create, start and resume, so its views can be clicked as soon as this returns.
     */
    private ChattingPageActivity open(String friendId) {
        Intent intent = new Intent(host, ChattingPageActivity.class)
                .putExtra("friend", new ChatEntity(friendId, "李爸爸", "", "", ""));
        return Robolectric.buildActivity(ChattingPageActivity.class, intent).setup().get();
    }

    @Test
    public void textVoiceAndPictureReachTheFriend() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        kit.connect(host, Flow.signIn("13800000001"));
        String me = UserInfoCache.getPid(host);
        try (ImTestKit.Peer friend = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            // The friend reads its packet 6 before the page opens, so the next() calls below begin
            // with the chat traffic.
            friend.next(6);
            ChattingPageActivity page = open("0000000102");

            ((EditText) page.findViewById(0x7f09020a)).setText("早上好");
            // The click sends the text typed just above. The friend's packet 11 must carry it as
            // body, with our own pid in the header.
            page.findViewById(0x7f09020f).performClick();
            ImTestKit.Packet text = friend.next(11);
            assertEquals("早上好", text.body);
            assertEquals(me, text.header.getUserId());
            ChatRecordDao records = new ChatRecordDao(page);
            // The first stored record between the friend and me must reach isSuccess 2 within ten
            // seconds. Until then it has not been confirmed as sent.
            assertTrue(until(() -> ((ChatMessage) records.queryByUsers("0000000102", me).get(0)).getIsSuccess() == 2, 10000));

            // hold to talk: the recorder's file is sent once the finger is lifted a second later
            page.findViewById(0x7f090207).performClick();
            page.findViewById(0x7f09020b).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            // The 500 bytes are written after the press, so they are sitting at recordPath when
            // the release sends the file.
            Files.write(new File(page.recordPath).toPath(), new byte[500]);
            // The press is held for just over one second, beyond the one-second hold described
            // above, so the release sends the file.
            Thread.sleep(1100);
            page.findViewById(0x7f09020b).dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
            String voiceName = new File(page.recordPath).getName();
            // Packet 12 carries JSON, and its "name" must match the recording's file name. The FTP
            // copy must then be all 500 bytes, which shows the whole file was uploaded.
            JSONObject voice = new JSONObject(friend.next(12).body);
            assertEquals(voiceName, voice.getString("name"));
            assertEquals(500, Backend.ftpFile(voiceName).length());

            // a photo from the camera
            File shot = takePhoto(page);
            // Packet 13 carries only the photo's file name as plain text, and the file of that
            // name must exist on the FTP store.
            assertEquals(shot.getName(), friend.next(13).body);
            assertTrue(Backend.ftpFile(shot.getName()).exists());
        }
    }

    /**
     * The friend's account is never connected here, so the server reports it offline. The message
     * must still be delivered after that account signs in.
     */
    @Test
    public void aTextToAnOfflineFriendIsStoredAndFetchedWhenHeSignsIn() throws Exception {
        Backend.reset();
        kit.connect(host, Flow.signIn("13800000001"));
        ChattingPageActivity page = open("0000000103");
        ((EditText) page.findViewById(0x7f09020a)).setText("明天见");
        page.findViewById(0x7f09020f).performClick();
        // the server answers 31 (offline): the message counts as sent and the page posts insert_online
        ChatRecordDao sent = new ChatRecordDao(page);
        String me = UserInfoCache.getPid(host);
        assertTrue(until(() -> ((ChatMessage) sent.queryByUsers("0000000103", me).get(0)).getIsSuccess() == 2, 10000));
        // The pause gives the follow-up post described above time to run before finish() takes the
        // page down.
        Thread.sleep(500);
        until(() -> true, 0);
        page.finish();

        // Signing in as the third account switches the pid in UserInfoCache, so the friend below
        // is the receiver's own id.
        Flow.signIn("13800000003");
        String friend = UserInfoCache.getPid(host);
        ImRequestSender sender = new ImRequestSender(host);
        sender.setListener(new ChatMessageHandler(host));
        // The handler is set before the request, so the offline message that comes back is parsed
        // and written to ChatRecordDao.
        sender.requestOnlineList();
        ChatRecordDao records = new ChatRecordDao(host);
        // Exactly one record must arrive from sender 0000000101, the id the earlier sign-in sent
        // from, and its content must be the text typed before.
        assertTrue(until(() -> records.queryByUsers("0000000101", friend).size() == 1, 10000));
        assertEquals("明天见", ((ChatMessage) records.queryByUsers("0000000101", friend).get(0)).getContent());
    }

    @Test
    public void aFailedPictureIsSentAgainFromItsMenu() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        kit.connect(host, Flow.signIn("13800000001"));
        String me = UserInfoCache.getPid(host);
        // a picture whose upload failed before: kept in the history with state 1
        File photo = new File(host.getFilesDir(), "old.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The record is built to look like a failed picture: contentType 2, sent by me (isMyself
        // 1), isSuccess 1. Its content is the photo's full path.
        ChatMessage failed = new ChatMessage();
        failed.setUserId(me);
        failed.setDestUserId("0000000102");
        failed.setContent(photo.getPath());
        failed.setContentType(2);
        failed.setIsMyself(1);
        failed.setIsSuccess(1);
        failed.setSendNum("5");
        failed.setVoiceLength("");
        failed.setPublishTime("2026-12-16 09:00:00");
        new ChatRecordDao(host).insert(failed);
        try (ImTestKit.Peer friend = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            friend.next(6);
            ChattingPageActivity page = open("0000000102");
            ListView list = (ListView) page.findViewById(0x7f090204);
            // The first row of the history holds the failed picture. Its action icon opens a
            // PopupWindow, which is fetched through the application shadow.
            list.getChildAt(0).findViewById(R.id.iv_other_image_action).performClick();
            PopupWindow menu = shadowOf(page.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(0x7f09037f).performClick();
            // The resend must reach the friend as packet 13 with only the file's base name,
            // old.jpg, not the stored full path.
            assertEquals("old.jpg", friend.next(13).body);
        }
        // the upload worked on the picture at its path, not on a file of that name in the working directory
        assertFalse(new File("old.jpg").exists());
    }

    /**
     * A text is sent first, then a picture whose upload is refused. Only the picture's state may
     * change.
     */
    @Test
    public void aPictureThatFailsLeavesTheTextBeforeItSent() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        kit.connect(host, Flow.signIn("13800000001"));
        try (ImTestKit.Peer friend = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            friend.next(6);
            ChattingPageActivity page = open("0000000102");
            ((EditText) page.findViewById(0x7f09020a)).setText("早上好");
            page.findViewById(0x7f09020f).performClick();
            friend.next(11);
            // The last item in the page's own message list is the text just sent. It is polled
            // until its state reaches 2.
            ChatMessage text = page.messages.get(page.messages.size() - 1);
            assertTrue(until(() -> text.getState() == 2, 10000));
            // the FTP server refuses the picture: only the picture is marked failed
            new CachePut().putCacheStringG(host, "socket_info", "FTP_IMG_PWD", "not-it");
            takePhoto(page);
            ChatMessage photo = page.messages.get(page.messages.size() - 1);
            // The photo becomes the new last item and must drop to state 1, while the text keeps
            // state 2.
            assertTrue(until(() -> photo.getState() == 1, 10000));
            assertEquals(2, text.getState());
        }
    }

    /**
     * Opening with a "replay" ChatInfo instead of a "friend" ChatEntity makes the page send
     * pictures as packet 16 with JSON, not packet 13 with a bare name.
     */
    @Test
    public void aReplyToANoticeSendsItsPictureAsJson() throws Exception {
        Backend b = Backend.start();
        Backend.reset();
        kit.connect(host, Flow.signIn("13800000001"));
        try (ImTestKit.Peer teacher = new ImTestKit.Peer(b.tcpPort, "0000000102")) {
            teacher.next(6);
            Intent intent = new Intent(host, ChattingPageActivity.class)
                    .putExtra("replay", new com.fennotix.wonder_3.bean.ChatInfo("0000000102", "李老师", ""));
            ChattingPageActivity page = Robolectric.buildActivity(ChattingPageActivity.class, intent).setup().get();
            File shot = takePhoto(page);
            // the receiving app reads the name out of JSON for a class Q&A picture (item 16)
            assertEquals(shot.getName(), new JSONObject(teacher.next(16).body).getString("name"));
        }
    }

    /** Takes a photo with the camera button; the platform's media scan turns the file into a content uri. */
    private static File takePhoto(ChattingPageActivity page) throws Exception {
        Robolectric.setupContentProvider(Flow.Media.class, MediaStore.AUTHORITY);
        page.findViewById(0x7f090215).performClick();
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        File shot = new File(page.imagePath);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        return shot;
    }

    /**
     * Builds a single-pointer event at (10, 10) with meta state 0. The down and event times are
     * the same instant, which is enough for a plain press or release.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0);
    }
}
