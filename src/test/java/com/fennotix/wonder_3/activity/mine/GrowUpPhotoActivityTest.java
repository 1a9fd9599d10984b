/*
 * Follows the growth-photo path from the theme list to one theme's photos to a full-screen viewer,
 * then saves a picture from that viewer. The test first publishes a theme of two pictures through
 * the app's own ThemeAlbumCreateClient request. The list then holds the seed's theme plus the new
 * one, and each later screen is built from the intent that the previous screen started.
 * publishTheme waits until its handler receives a message whose what is 200. Because of that wait,
 * the theme exists on the server before GrowUpPhotoActivity loads.
 */
package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static com.fennotix.wonder_3.activity.mine.MineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.api.profile.ThemeAlbumCreateClient;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GrowUpPhotoActivityTest {

    @Before
    public void setUp() {
        // Starting from the seeded tables keeps the theme count at exactly one seed theme plus the
        // published one.
        Backend.reset();
        Flow.signIn("13800000001");
    }

    /** Themes of get_theme_list, a theme's photos from get_theme_photo_list, then one photo full screen. */
    @Test
    public void opensAThemeAndOneOfItsPhotos() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        publishTheme(ctx, "春游", 2);

        GrowUpPhotoActivity a = Robolectric.buildActivity(GrowUpPhotoActivity.class).setup().get();
        assertTrue(until(() -> a.photoItems.size() == 2, 10000));   // the seed's theme of this parent and the new one, newest first
        ListView themes = a.photoList.getRefreshableView();
        // Position getHeaderViewsCount() is the first data row after the pull header, which holds
        // the newest theme.
        themes.performItemClick(null, themes.getHeaderViewsCount(), 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertFalse(open.getStringExtra("theme_id").isEmpty());
        // The id must be set and must differ from 303, the id the test treats as the seed's theme,
        // so the opened theme is the new one.
        assertNotEquals("303", open.getStringExtra("theme_id"));

        ChildGrowUpPhotoActivity photos = Robolectric.buildActivity(ChildGrowUpPhotoActivity.class, open).setup().get();
        assertTrue(until(() -> photos.photos.size() == 2, 10000));
        ((ListView) photos.findViewById(R.id.list)).performItemClick(null, 1, 0);
        // The start is read from the application's shadow rather than from the photo screen's
        // shadow.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineDetailPhotoActivity.class.getName(), detail.getComponent().getClassName());

        MineDetailPhotoActivity viewer = Robolectric.buildActivity(MineDetailPhotoActivity.class, detail).setup().get();
        // The viewer's title shows position over count: item 1 of two photos gives 2/2.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.base_title_tv_title)).getText().toString());

        // a long press saves the shown picture to the gallery folder (DCIM exists on a device)
        new File(CommonUtil.getDcimWonderDir(ctx)).getParentFile().mkdirs();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pagerflipper);
        ImageView page = (ImageView) pager.getChildAt(0);
        // The long press is sent only after the page shows its picture.
        assertTrue(until(() -> page.getDrawable() != null, 10000));
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; with no ACTION_UP, holding the press counts as a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        // Idling the main looper for twice the long-press timeout lets the pending long-press
        // callback run, and that callback opens the save popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        latestPopup().getContentView().findViewById(R.id.save_img).performClick();
        assertTrue(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"), 10000));
        // The gallery folder must now hold at least one file.
        assertTrue(new File(CommonUtil.getDcimWonderDir(ctx)).list().length > 0);
    }

    /** Publishes a theme album of n pictures with the app's own request, as PublishWonderActivity does. */
    private static void publishTheme(Context ctx, String title, int n) throws Exception {
        List<PhotoItem> images = new ArrayList<>();
        // Each picture is a real 20 by 20 PNG in a temp file, because PhotoItem only carries its
        // path.
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("grow", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PhotoItem p = new PhotoItem();
            p.originalPath = f.getPath();
            images.add(p);
        }
        List<Integer> replies = new ArrayList<>();
        // The handler on the main looper records the what of each reply. Only 200 is waited for;
        // any other code is kept but never checked.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
        ThemeAlbumCreateClient c = new ThemeAlbumCreateClient(ctx, h, UserInfoCache.getPid(ctx), "7", title, "去西湖", images);
        // The client is set as its own base control interface before the post.
        c.setBaseControlInterface(c);
        c.postMultipartEntityContext();
        assertTrue(until(() -> replies.contains(200), 10000));
    }
}
