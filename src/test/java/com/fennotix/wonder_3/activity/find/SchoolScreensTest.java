/*
 * Covers the school screens against a reset backend with a signed-in user. Location comes from the
 * baidu.location.address and baidu.location.city system properties. Because system properties are
 * shared by the whole JVM, forgetThePlace clears them after each test. Paging is driven by
 * selecting the last row of the inner ListView, idling the main looper so the selection is
 * applied, and dragging through PullToRefreshListViewTest.drag. Other screens are driven by
 * calling their refresh listeners directly, or by editor actions and clicks, with each outcome
 * awaited through until.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.service.search.SchoolSearchCache;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListViewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended, nearby and searched schools, paged; a school's details. */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {
    /**
     * Set afresh in setUp before each test.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Backend.reset();
        Flow.signIn("13800000001");
    }

    @After
    public void forgetThePlace() {
        System.clearProperty("baidu.location.address");
        System.clearProperty("baidu.location.city");
    }

    /** Eleven schools: pulling up the list appends page 2, pulling up again finds no page 3 and ends the spinner. */
    @Test
    public void recommendedListPagesOnPullUp() throws Exception {
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertTrue(until(() -> !a.items.isEmpty(), 10000));
        // The first page holds 8 of the 11 schools. Page 2 adds the remaining 3 to make 11, and a
        // third pull finds nothing more.
        assertEquals(8, a.items.size());
        ListView list = a.listView.getRefreshableView();
        // Selecting row 7, the last of eight, puts the list at its end, so the drag below counts
        // as a pull-up rather than a pull-down.
        list.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListViewTest.drag(a.listView, 400, 50);
        assertTrue(until(() -> a.page == 2, 10000));
        assertEquals(11, a.items.size());
        assertFalse(a.listView.isRefreshing());

        // Clearing the toasts first means the wait below can only end on a toast shown by this
        // second pull.
        ShadowToast.reset();
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListViewTest.drag(a.listView, 400, 50);
        assertTrue(until(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals("已经是全部内容了！", ShadowToast.getTextOfLatestToast());
        assertEquals(11, a.items.size());
        assertFalse(a.listView.isRefreshing());
    }

    @Test
    public void nearbySchoolsOfTheLocatedDistrict() throws Exception {
        System.setProperty("baidu.location.address", "浙江省杭州市西湖区文三路1号");
        System.setProperty("baidu.location.city", "杭州市");
        CloseToMeActivity a = Robolectric.buildActivity(CloseToMeActivity.class).setup().get();
        assertTrue(until(() -> a.listView.getRefreshableView().getAdapter() != null, 10000));
        // The trailing 市 is dropped from the located city, and the district is cut out of the
        // address, as shown by 杭州市 and the address that contains 西湖区.
        assertEquals("杭州", a.city);
        assertEquals("西湖区", a.district);
        // The listener is built and called directly instead of through a gesture; pageIndex moving
        // to 2 marks the second page as loaded.
        new CloseToMeRefreshListener(a).onPullUpToRefresh(a.listView);
        assertTrue(until(() -> a.pageIndex == 2, 10000));
        assertEquals(9 + 1, a.listView.getRefreshableView().getAdapter().getCount()); // nine schools and the header row
    }

    /** A located city without 市, or an address without 区 or 县, is taken as it comes: the screen stays up. */
    @Test
    public void placesNamedOtherwiseDoNotStopTheNearbyScreen() {
        System.setProperty("baidu.location.address", "黑龙江省大兴安岭地区漠河县");
        System.setProperty("baidu.location.city", "大兴安岭地区");
        CloseToMeActivity a = Robolectric.buildActivity(CloseToMeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A city name with no 市 is kept whole.
        assertEquals("大兴安岭地区", a.city);

        System.setProperty("baidu.location.address", "浙江省杭州市文三路1号");
        System.setProperty("baidu.location.city", "杭州市");
        CloseToMeActivity b = Robolectric.buildActivity(CloseToMeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no district in the address, the screen is still built and shows this message text
        // in place of the list.
        assertEquals("定位城市失败，请打开网络！", ((TextView) b.findViewById(R.id.message_text)).getText().toString());
    }

    @Test
    public void searchKeepsHistoryAndRefusesAnEmptyKeyword() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Pulling down while the box is still empty must show the empty-keyword toast.
        new SearchRefreshListener(a).onPullDownToRefresh(a.resultList);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());

        a.searchInput.setText("阳光");
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> !a.results.isEmpty(), 10000));
        // A fresh SchoolSearchCache is read, so the keyword is found in stored history rather than
        // in the activity's own fields.
        assertTrue(Arrays.asList(new SchoolSearchCache(ctx).getSchools()).contains("阳光"));
    }

    @Test
    public void schoolDetailsShowNameAndPhone() throws Exception {
        SchoolDetailActivity a = Robolectric.buildActivity(SchoolDetailActivity.class,
                new Intent(ctx, SchoolDetailActivity.class).putExtra("schoolid", "5")).setup().get();
        // schoolInfo turning non-null marks the end of the detail load for school id 5; the title
        // and phone are read from that record.
        assertTrue(until(() -> a.schoolInfo != null, 10000));
        assertEquals("阳光幼儿园", a.titleText.getText().toString());
        assertEquals("0571-80000005", a.phoneText.getText().toString());
        a.findViewById(com.fennotix.wonder_3.R.id.school_detail_imageButton).performClick();
        // Only checks that the image button starts some activity, not which one.
        assertNotNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
