/*
 * Runs the class album from its theme list, into one theme's photos, and on to the full-screen
 * viewer; it also checks the empty case of a class with no themes. The seeded class has two
 * themes, 302 listed first and 301 second, and theme 301 has two photos. Each screen is built from
 * the intent that the previous screen started. The second test replaces the cached child before
 * the screen starts, so the load comes back with nothing.
 */
package com.fennotix.wonder_3.activity.wonder;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.DateRecord;
import com.fennotix.wonder_3.bean.PhotoItem;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

/** The class album: the class's themes, a theme's photos from the local store, a photo full screen. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumActivityTest {

    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
    }

    @Test
    public void themesThenPhotosThenViewer() throws Exception {
        final ClassAlbumActivity albums = Robolectric.buildActivity(ClassAlbumActivity.class).setup().get();
        // The test waits for both themes and for the loading dialog to close, so the list is
        // settled before it is clicked.
        assertTrue(until(() -> albums.albumList.size() == 2 && !albums.loadingDialog.isShowing(), 10000));
        assertEquals("302", ((DateRecord) albums.albumList.get(0)).getKey());

        // The list's first row is the pull header: row 2 is the second theme (秋游, 301).
        ListView list = albums.listView.getRefreshableView();
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(albums).getNextStartedActivity();
        // The opened theme is the one at row 2, 301.
        assertEquals("301", open.getStringExtra("theme_id"));

        final ClassAlbumDetailActivity detail = Robolectric.buildActivity(ClassAlbumDetailActivity.class, open).setup().get();
        // Photos of theme 301, with the first one captioned 全班合影.
        assertTrue(until(() -> detail.detailList.size() == 2, 10000));
        assertEquals("全班合影", ((PhotoItem) detail.detailList.get(0)).getContent());

        // Position 1 is the second photo; it becomes the current_position extra 1.
        detail.listView.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassDatailPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("1", viewer.getExtras().getString("current_position"));
        // The viewer gets the position as a string and the whole list, so its title can show 2/2.
        assertEquals(2, ((List) viewer.getExtras().getSerializable("img_list")).size());
        ClassDatailPhotoActivity photo = Robolectric.buildActivity(ClassDatailPhotoActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) photo.findViewById(R.id.base_title_tv_title)).getText().toString());
    }

    @Test
    public void aClassWithoutThemesShowsTheEmptyView() throws Exception {
        // A child record with a class that has no albums is saved to the cache before the screen
        // starts, so the load returns no themes.
        new ChildInfoCache(RuntimeEnvironment.getApplication()).saveChildInfo(new ChildInfo("501", "张小朵", "", "女",
                "2020-3-7", "妈妈", "2023-9-1", "5", "阳光幼儿园", "3", "小班", "99", "没有相册的班"));
        final ClassAlbumActivity albums = Robolectric.buildActivity(ClassAlbumActivity.class).setup().get();
        // The loading flag is polled as the sign that the request ended. After that, the list is
        // empty, the dialog and the pull refresh are stopped, and the empty view is set.
        assertTrue(until(() -> albums.loading, 10000));
        assertTrue(albums.albumList.isEmpty());
        assertFalse(albums.loadingDialog.isShowing());
        assertFalse(albums.listView.isRefreshing());
        assertNotNull(albums.listView.getRefreshableView().getEmptyView());
    }
}
