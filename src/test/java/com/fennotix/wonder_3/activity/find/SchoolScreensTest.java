package com.fennotix.wonder_3.activity.find;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.group.Area3Accounts;
import com.fennotix.wonder_3.service.search.SchoolSearchCache;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: recommended, nearby and searched schools, paged; a school's details. */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {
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

    /** The seed has fewer schools than a page: pulling up asks for page 2 once, finds it empty, adds nothing. */
    @Test
    public void recommendedListAndItsLastPage() throws Exception {
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertTrue(until(() -> !a.items.isEmpty(), 10000));
        int shown = a.items.size();
        ShadowToast.reset();
        new RecommendPullListener(a).onPullUpToRefresh(a.listView);
        assertTrue(until(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals("已经是全部内容了！", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, a.items.size());
        assertEquals(1, a.page);
    }

    @Test
    public void nearbySchoolsOfTheLocatedDistrict() throws Exception {
        System.setProperty("baidu.location.address", "浙江省杭州市西湖区文三路1号");
        System.setProperty("baidu.location.city", "杭州市");
        CloseToMeActivity a = Robolectric.buildActivity(CloseToMeActivity.class).setup().get();
        assertTrue(until(() -> a.listView.getRefreshableView().getAdapter() != null, 10000));
        assertEquals("杭州", a.city);
        assertEquals("西湖区", a.district);
    }

    @Test
    public void searchKeepsHistoryAndRefusesAnEmptyKeyword() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        new SearchRefreshListener(a).onPullDownToRefresh(a.resultList);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());

        a.searchInput.setText("阳光");
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> !a.results.isEmpty(), 10000));
        assertTrue(Arrays.asList(new SchoolSearchCache(ctx).getSchools()).contains("阳光"));
    }

    @Test
    public void schoolDetailsShowNameAndPhone() throws Exception {
        SchoolDetailActivity a = Robolectric.buildActivity(SchoolDetailActivity.class,
                new Intent(ctx, SchoolDetailActivity.class).putExtra("schoolid", "5")).setup().get();
        assertTrue(until(() -> a.schoolInfo != null, 10000));
        assertEquals("阳光幼儿园", a.titleText.getText().toString());
        assertEquals("0571-80000005", a.phoneText.getText().toString());
        a.findViewById(com.fennotix.wonder_3.R.id.school_detail_imageButton).performClick();
        assertNotNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
