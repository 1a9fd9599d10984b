package com.fennotix.wonder_3.publishtools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Picking photos for a post: the device's albums, two photos of one, then one of them deleted from the draft. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    private static List<PhotoItem> draft() {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("wonder_news_parent", Context.MODE_PRIVATE)
                .getString("news_temp_images", "[]");
        return JSON.parseArray(json, PhotoItem.class);
    }

    @Test
    public void albumsThenTwoPhotosThenOneDeleted() {
        Robolectric.setupContentProvider(Flow.Media.class, MediaStore.AUTHORITY);
        ImageBucketChooseActivity chooser = Robolectric.buildActivity(ImageBucketChooseActivity.class,
                new Intent().putExtra("total_size", 9)).setup().get();
        ListView folders = (ListView) chooser.findViewById(R.id.publish_bucket_choose_list);
        assertEquals(2, folders.getAdapter().getCount());
        folders.performItemClick(null, 0, 0);
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals("Camera", pick.getStringExtra("buck_name"));
        assertTrue(chooser.isFinishing());

        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.img_select_grid_view);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("完成(2/9)", select.completeButton.getText().toString());
        select.completeButton.performClick();
        assertEquals(2, draft().size());

        ActivityController<ImageZoomActivity> zoom = Robolectric.buildActivity(ImageZoomActivity.class,
                new Intent().putExtra("current_img_position", 1)).setup();
        zoom.get().findViewById(R.id.btn_zoom_delete).performClick();
        zoom.pause();
        List<PhotoItem> left = draft();
        assertEquals(1, left.size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", left.get(0).path);
    }
}
