/*
 * Tests sending a feed post through UpLoadService. setUp signs in, records the success and failure
 * broadcasts, and writes a one-photo draft. post drives PublishFindActivity, which stores the post
 * in the upload table at once and asks for a service start; upload builds UpLoadService from that
 * intent, lists it as running, sends load_ok and returns the first result broadcast. The tests
 * cover a sent post, a failed one that is dropped from the table, and cleanup of the upload thread
 * and the receiver.
 */
package com.fennotix.wonder_3.publishtools.activity;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.upload.db.UploadDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

/** A feed post: kept at once in the upload table, then sent by UpLoadService once the feed says load_ok. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    /**
     * Filled by the receiver registered in setUp and read by the polling in upload.
     */
    private final List<Intent> results = new CopyOnWriteArrayList<>();
    private Application app;
    private ServiceController<UpLoadService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.reset();
        Flow.signIn("13800000001");
        // The action names are matched exactly as the app spells them.
        IntentFilter filter = new IntentFilter("refersh_parent_wdgroup_list");
        filter.addAction("refersh_parent_wdgroup_list_fail");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, filter);
        File photo = new File(app.getCacheDir(), "morning.png");
        Files.copy(new File("stubs/server/data/placeholder.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PhotoItem draft = new PhotoItem();
        draft.originalPath = photo.getPath();
        // Only originalPath is set for this draft photo.
        app.getSharedPreferences("wonder_news_parent", Context.MODE_PRIVATE).edit()
                .putString("news_temp_images", JSON.toJSONString(Collections.singletonList(draft))).commit();
    }

    /** Posts from PublishFindActivity as the given user; returns the service start it asked for. */
    private Intent post(String userId) {
        Intent extras = new Intent().putExtra("user_id", userId).putExtra("user_role", "p")
                .putExtra("school_id", "5").putExtra("type", "wonder_group");
        PublishFindActivity publish = Robolectric.buildActivity(PublishFindActivity.class, extras).setup().get();
        ((EditText) publish.findViewById(R.id.edt_content)).setText("下雪啦");
        publish.findViewById(R.id.button_forward).performClick();
        assertTrue(publish.isFinishing());
        // The post is already in the upload table right after forward, before any service runs.
        assertFalse(new UploadDao(app).isGroupEmpty(userId, "5", "wonder_group"));
        return shadowOf(app).getNextStartedService();
    }

    private Intent upload(Intent start) throws Exception {
        // create then startCommand with flags 0 and start id 1, as the host would run a started
        // service.
        service = Robolectric.buildService(UpLoadService.class, start).create().startCommand(0, 1);
        // The host lists the started service among the running ones; the feed sends load_ok when it finds it there.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, UpLoadService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // Confirms the service's own running check sees the listed entry before load_ok is sent.
        assertTrue(UpLoadService.isServiceRunning(app));
        app.sendBroadcast(new Intent("load_ok"));
        assertTrue(until(() -> !results.isEmpty(), 10000));
        // Only the first result broadcast is returned.
        return results.get(0);
    }

    @Test
    public void thePostIsSentWithItsPhoto() throws Exception {
        Intent start = post("0000000101");
        Intent done = upload(start);
        assertEquals("refersh_parent_wdgroup_list", done.getAction());
        // The result names the same fid as the service start, tying it to this post.
        assertEquals(start.getStringExtra("fid"), done.getStringExtra("fid"));
        Map<String, Object> sent = null;
        // The broadcast's server_id is the id of the row the backend stored.
        for (Map<String, Object> m : Backend.table("posts")) if (m.get("id").equals(done.getStringExtra("server_id"))) sent = m;
        assertEquals("下雪啦", sent.get("info"));
        assertFalse(String.valueOf(sent.get("imgs")).isEmpty());
        // A sent post is removed from the upload table.
        assertTrue(new UploadDao(app).isGroupEmpty("0000000101", "5", "wonder_group"));
    }

    @Test
    public void aFailedUploadIsReportedAndDropped() throws Exception {
        // This user id makes the upload end in the fail broadcast.
        Intent start = post("0000009999");
        Intent done = upload(start);
        assertEquals("refersh_parent_wdgroup_list_fail", done.getAction());
        assertEquals(start.getStringExtra("fid"), done.getStringExtra("fid"));
        // A failed post is also removed from the upload table.
        assertTrue(new UploadDao(app).isGroupEmpty("0000009999", "5", "wonder_group"));
    }

    private static boolean uploadThreadRunning() {
        // Scans every live thread's stack for a frame in UploadTask.
        for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : trace) if (frame.getClassName().equals(UploadTask.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void anUploadLeavesNoThreadAndTheStoppedServiceNoReceiver() throws Exception {
        upload(post("0000000101"));
        // The upload thread must end within five seconds of the result.
        assertTrue(until(() -> !uploadThreadRunning(), 5000));
        service.destroy();
        // After destroy no receiver for load_ok is left registered.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("load_ok")).isEmpty());
    }
}
