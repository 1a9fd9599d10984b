/*
 * Tests picking photos for a post and the image loader behind the grid. The first test serves the
 * device's media from Flow.Media, chooses the first album, selects two photos, completes, then
 * deletes one in the zoom view, checking after each step the draft list the activities keep as
 * JSON in shared preferences. The second test makes a grid cell get a new photo while the load of
 * its earlier photo is still pending and checks the cell ends with the new one.
 */
package com.fennotix.wonder_3.publishtools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Picking photos for a post: the device's albums, two photos of one, then one of them deleted from the draft. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /**
     * Reads the draft as the activities store it; the "[]" default gives an empty list when
     * nothing was saved yet.
     */
    private static List<PhotoItem> draft() {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("wonder_news_parent", Context.MODE_PRIVATE)
                .getString("news_temp_images", "[]");
        return JSON.parseArray(json, PhotoItem.class);
    }

    @Test
    public void albumsThenTwoPhotosThenOneDeleted() {
        // Registers Flow.Media under the MediaStore authority so the chooser's media queries read
        // its rows, which give two albums.
        Robolectric.setupContentProvider(Flow.Media.class, MediaStore.AUTHORITY);
        // total_size 9 is the limit that appears as "/9" on the select screen's button.
        ImageBucketChooseActivity chooser = Robolectric.buildActivity(ImageBucketChooseActivity.class,
                new Intent().putExtra("total_size", 9)).setup().get();
        ListView folders = (ListView) chooser.findViewById(R.id.publish_bucket_choose_list);
        assertEquals(2, folders.getAdapter().getCount());
        // The null view and id 0 are enough for the click listener to choose position 0, the
        // Camera album.
        folders.performItemClick(null, 0, 0);
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals("Camera", pick.getStringExtra("buck_name"));
        assertTrue(chooser.isFinishing());

        // The select screen is built from the chooser's own intent, so it gets the album name it
        // carries.
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.img_select_grid_view);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("完成(2/9)", select.completeButton.getText().toString());
        select.completeButton.performClick();
        // Pressing complete leaves both selected photos in the draft.
        assertEquals(2, draft().size());

        // Position 1 opens the second draft photo, the one deleted next.
        ActivityController<ImageZoomActivity> zoom = Robolectric.buildActivity(ImageZoomActivity.class,
                new Intent().putExtra("current_img_position", 1)).setup();
        zoom.get().findViewById(R.id.btn_zoom_delete).performClick();
        // The draft is read only after the zoom activity is paused, the point by which the
        // deletion must be in the preferences.
        zoom.pause();
        List<PhotoItem> left = draft();
        assertEquals(1, left.size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", left.get(0).path);
    }

    @Test
    public void aReusedCellKeepsItsNewPhotoWhenTheEarlierLoadEnds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File first = new File(app.getCacheDir(), "first.png");
        File second = new File(app.getCacheDir(), "second.png");
        for (File f : new File[]{first, second}) {
            // Both files are copies of one placeholder, so their pixels match and only the bitmap
            // objects tell the two loads apart.
            Files.copy(new File("stubs/server/data/placeholder.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ImageLoader2 loader = ImageLoader2.getInstance(app);
        ImageView shown = new ImageView(app);
        ImageView cell = new ImageView(app);
        loader.displayImage(shown, null, second.getPath());
        // Loading the second file into another view first; its bitmap is the reference for the
        // final check.
        assertTrue(Flow.until(() -> shown.getDrawable() != null, 10000));

        loader.displayImage(cell, null, first.getPath());
        long end = System.currentTimeMillis() + 10000;
        // Spins while the main looper is idle, up to ten seconds, so the first file's load has
        // posted its result but not yet shown it.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);   // until the first photo is read and waits to be shown
        }
        // Rebinds the cell to the second file while that earlier result is still queued; idle then
        // runs both.
        loader.displayImage(cell, null, second.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame compares bitmap objects, so the cell must hold the very bitmap shown has for
        // the second file, not the late first one.
        assertSame(((BitmapDrawable) shown.getDrawable()).getBitmap(), ((BitmapDrawable) cell.getDrawable()).getBitmap());
    }
}
