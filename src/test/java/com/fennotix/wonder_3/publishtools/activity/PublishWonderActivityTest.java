/*
 * Tests the two-step growth-album post. Step one enters a theme in PublishClassAlbum and its
 * forward button starts the next screen with the theme as an extra. A one-photo draft is written
 * into the shared preferences the second screen reads; PublishWonderActivity is then built from
 * step one's intent, a remark is typed on the photo's row, and forward sends everything. The
 * result is checked in the toast and in the backend's albums and photos tables.
 */
package com.fennotix.wonder_3.publishtools.activity;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import backend.Backend;

/** A growth-album post: the theme's text, then the draft photo with its remark, sent as a new theme album. */
@RunWith(RobolectricTestRunner.class)
public class PublishWonderActivityTest {

    @Test
    public void themeThenPhotosWithRemarks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Backend.reset();
        Flow.signIn("13800000001");
        PublishClassAlbum step1 = Robolectric.buildActivity(PublishClassAlbum.class).setup().get();
        ((EditText) step1.findViewById(R.id.edt_content)).setText("第一场雪");
        // Forward must pass the typed theme on and finish this screen.
        step1.findViewById(R.id.button_forward).performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals("第一场雪", next.getStringExtra("theme"));
        assertTrue(step1.isFinishing());

        File photo = new File(app.getCacheDir(), "snow.png");
        Files.copy(new File("stubs/server/data/placeholder.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PhotoItem draft = new PhotoItem();
        // Both the original and the shown path point at the copied placeholder file.
        draft.originalPath = photo.getPath();
        draft.path = photo.getPath();
        app.getSharedPreferences("wonder_news_parent", Context.MODE_PRIVATE).edit()
                .putString("news_temp_images", JSON.toJSONString(Collections.singletonList(draft))).commit();

        final PublishWonderActivity step2 = Robolectric.buildActivity(PublishWonderActivity.class, next).setup().get();
        ((EditText) step2.adapter.getView(0, null, step2.listView).findViewById(R.id.publish_remark_list_item_remarkEdit))
                .setText("堆雪人");
        step2.findViewById(R.id.button_forward).performClick();
        // Sending runs asynchronously, so the test polls up to ten seconds for the screen to
        // finish.
        assertTrue(until(() -> step2.isFinishing(), 10000));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> album = null;
        // The theme is stored as the album's remark; the last matching row is kept.
        for (Map<String, Object> m : Backend.table("albums")) if ("第一场雪".equals(m.get("remark"))) album = m;
        assertEquals("101", album.get("owner"));
        List<Map<String, Object>> photos = Backend.table("photos");
        // The newest photo row carries the remark typed in step two.
        assertEquals("堆雪人", photos.get(photos.size() - 1).get("remark"));
    }
}
