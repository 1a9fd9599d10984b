/*
 * Tests DiscoverFragment hosted through Area3Accounts after the Backend is reset and parent
 * 13800000001 signs in. Clicks on the tab's entries are checked by the class of the activity they
 * start, read through next. scanned feeds scan results straight into onActivityResult, so no
 * capture screen is involved, and the tests check which screen, page or dialog each prefix leads
 * to. The bind-card case starts the backend server and waits for the toast built from its reply.
 */
package com.fennotix.wonder_3.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.HTML5WebActivity;
import com.fennotix.wonder_3.activity.arbook.BookrackActivity;
import com.fennotix.wonder_3.activity.find.CaptureActivity;
import com.fennotix.wonder_3.activity.find.Friend_newsActivity;
import com.fennotix.wonder_3.activity.find.SchoolRecommendActivity;
import com.fennotix.wonder_3.activity.find.add.EduresActivity;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab's entries, the scan results it handles and the bind-card request. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DiscoverFragment f;

    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
        // An empty Bundle is passed, so the fragment gets arguments rather than none.
        f = Area3Accounts.host(new DiscoverFragment(), new Bundle());
    }

    private String next() {
        // Pops the next intent started from the hosting activity and returns its target class
        // name; it fails with a NullPointerException if nothing was started.
        return shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    private void scanned(String text) {
        // Request code 1 with RESULT_OK and a scan_result extra is the reply shape this test hands
        // the fragment as a scan.
        f.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("scan_result", text));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // ids and screens are parallel arrays: the entry clicked at i must open screens[i].
        int[] ids = {R.id.items1, R.id.item_edu, R.id.item_school, R.id.item_bookrack, R.id.item_scan};
        Class[] screens = {Friend_newsActivity.class, EduresActivity.class, SchoolRecommendActivity.class,
                BookrackActivity.class, CaptureActivity.class};
        for (int i = 0; i < ids.length; i++) {
            f.getView().findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
    }

    @Test
    public void scanResultsOpenShelfPageOrDialog() {
        // The ar_book- prefix sends the whole text, prefix included, to the shelf screen as
        // scanResult.
        scanned("ar_book-123");
        Intent shelf = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BookrackActivity.class.getName(), shelf.getComponent().getClassName());
        assertEquals("ar_book-123", shelf.getStringExtra("scanResult"));

        // The open_url_args- prefix is stripped and the rest opens in the web screen.
        scanned("open_url_args-http://portal.school.example:9700/page/x.aspx");
        Intent page = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(HTML5WebActivity.class.getName(), page.getComponent().getClassName());
        // On the school's own host, the role, the pid, child 501, class 7 and school 5 are
        // appended as a query string.
        assertEquals("http://portal.school.example:9700/page/x.aspx?role=p&pid=" + UserInfoCache.getPid(app)
                + "&cid=501&class_id=7&school_id=5", page.getStringExtra("Scan_Url"));

        // a page on another host opens without the user's ids
        scanned("open_url_args-http://elsewhere.example/page/x.aspx");
        assertEquals("http://elsewhere.example/page/x.aspx",
                shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra("Scan_Url"));

        // Text with no known prefix is shown unchanged as the message of an alert dialog.
        scanned("just some words");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("just some words", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void bindCardAnswersWithTheServersTip() throws Exception {
        // Starts the backend server, so the bind-card request has something to reach.
        Backend.start();
        // Resetting first means the wait below only sees a toast shown after this scan.
        ShadowToast.reset();
        scanned("add_cards-CARD0001");
        // The answer arrives asynchronously, so the toast is polled for up to 10000.
        assertTrue(until(() -> ShadowToast.getLatestToast() != null, 10000));
        // The toast text is the tip sent back by the server.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed once the reply is handled.
        assertTrue(!f.loadingDialog.isShowing());
    }
}
