/*
 * Tests the feed tab after a Backend reset and the sign-in of parent 13800000001. The first test
 * creates a post with a picture through SchoolInfoCreateControl and checks the stored row in the
 * posts table. It then caches the post in GroupDao and hosts WdGroupFragment, whose own reload
 * fails so the cached post stays, and a like marks it liked. The second adds two local pending
 * posts to the list and sends the broadcasts that end an upload, with success for one and failure
 * for the other, checking the new id and the removal.
 */
package com.fennotix.wonder_3.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.database2.GroupDao;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.network.SchoolInfoCreateControl;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed tab (travels the get_info_list failure path: that request has no URL in the app). */
@RunWith(RobolectricTestRunner.class)
public class WdGroupFragmentTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Backend.reset();
        Flow.signIn("13800000001");
    }

    /** A post with a picture made through create_info, cached for the tab; the reload fails and the cache stays; like counts. */
    @Test
    public void cachedFeedStaysWhenReloadFailsAndLikeCounts() throws Exception {
        // A one-element array, so the anonymous handler can set the result that the test thread
        // polls.
        final Object[] created = new Object[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 200 brings the new post's id in obj; any other code is recorded as a
                // failure text, which then fails the lookup below.
                created[0] = msg.what == 200 ? msg.obj : "failed " + msg.what;
            }
        };
        // Writes a 40x30 PNG to the cache dir as the post's picture.
        File picture = new File(ctx.getCacheDir(), "spring.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PhotoItem photo = new PhotoItem();
        photo.originalPath = picture.getPath();
        SchoolInfoCreateControl post = new SchoolInfoCreateControl(ctx, h, UserInfoCache.getPid(ctx), "parent",
                "wonder_group", Area3Accounts.SCHOOL, "今天去春游", "", Collections.singletonList(photo));
        post.setBaseControlInterface(post);
        post.postMultipartEntityContext();
        // Polls until the handler has run, for up to 10000.
        assertTrue(until(() -> created[0] != null, 10000));
        String id = created[0].toString();
        // String.valueOf lets the id match whatever type the table stores it as.
        Map<String, Object> row = Backend.table("posts").stream().filter(m -> id.equals(String.valueOf(m.get("id"))))
                .findFirst().get();
        // The stored imgs path starts with /upload/, so the picture went up with the post.
        assertTrue(String.valueOf(row.get("imgs")).startsWith("/upload/"));
        List cache = new ArrayList();
        cache.add(new FeedItem(id, "2026-12-16 10:00:00", UserInfoCache.getPid(ctx), "张妈妈", "", "parent",
                "今天去春游", "y", "n", "0", "0", Collections.emptyList()));
        // Cached under the same type and school the post was created with, for the signed-in pid.
        new GroupDao(ctx, UserInfoCache.getPid(ctx)).replaceGroups(cache, "wonder_group", Area3Accounts.SCHOOL);

        WdGroupFragment f = Area3Accounts.host(new WdGroupFragment(), new Bundle());
        assertTrue(until(() -> !f.loadingDialog.isShowing(), 10000));
        // The failed reload leaves the one cached post in groups.
        assertEquals(1, f.groups.size());

        // A null view and position 0 act on the first post.
        new LikeClickListener(f).onItemAction(null, 0);
        FeedItem item = (FeedItem) f.groups.get(0);
        assertTrue(until(() -> "y".equals(item.getLiked()), 10000));
        // The like count goes from 0 to 1.
        assertEquals("1", item.getLikeCount());
    }

    /** A post being uploaded gets its server id when the upload ends, and leaves the list when it fails. */
    @Test
    public void uploadResultsReachThePendingPosts() {
        WdGroupFragment f = Area3Accounts.host(new WdGroupFragment(), new Bundle());
        // Selecting banner page 0 enables the first dot.
        new PageChangeListener(f).onPageSelected(0);
        android.view.ViewGroup dots = (android.view.ViewGroup) f.getView().findViewById(com.fennotix.wonder_3.R.id.group_banner_dot_container);
        assertTrue(dots.getChildAt(0).isEnabled());

        // The two pending posts carry the ids that the broadcasts below name as fid.
        FeedItem ok = new FeedItem("20261216100000", "2026-12-16 10:00:00", "101", "张妈妈", "", "parent", "a", "y", "n",
                "0", "0", Collections.emptyList());
        FeedItem bad = new FeedItem("20261216100001", "2026-12-16 10:00:01", "101", "张妈妈", "", "parent", "b", "y", "n",
                "0", "0", Collections.emptyList());
        ok.setLocal(true);
        bad.setLocal(true);
        f.groups.add(0, ok);
        // Both are put at the head of groups, as posts still uploading.
        f.groups.add(0, bad);
        // The success broadcast names the pending id and the server id 88 to give it.
        ctx.sendBroadcast(new Intent("refersh_parent_wdgroup_list").putExtra("fid", "20261216100000").putExtra("server_id", "88"));
        ctx.sendBroadcast(new Intent("refersh_parent_wdgroup_list_fail").putExtra("fid", "20261216100001"));
        // Idling runs the broadcast receivers on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.groups.contains(bad));
        assertEquals("88", ok.getId());
        // ok is no longer busy and stays in the list under its new id.
        assertFalse(ok.isBusy());
        assertTrue(f.groups.contains(ok));
    }
}
