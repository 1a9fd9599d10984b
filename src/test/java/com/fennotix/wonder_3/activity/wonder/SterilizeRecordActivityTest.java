/*
 * Exercises the disinfection record list and the table screen it opens, against the Backend reset
 * to its seed data with parent 13800000001 signed in. The first test waits for two records to
 * load, clicks the second row, passes the intent that click starts to Xd_Table_Activity and checks
 * the table built from that record. The second cuts the network through the shadow
 * ConnectivityManager and drags the list to show that the pull ends at once and the page counter
 * stays put.
 */
package com.fennotix.wonder_3.activity.wonder;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.CategoryItem;
import com.fennotix.wonder_3.bean.DateGroup;
import com.fennotix.wonder_3.bean.TableItem;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Disinfection records: the class's records, newest first, and a record's table of goods and means. */
@RunWith(RobolectricTestRunner.class)
public class SterilizeRecordActivityTest {

    @Test
    public void recordsThenARecordsTable() throws Exception {
        Backend.reset();
        Flow.signIn("13800000001");
        final SterilizeRecordActivity records = Robolectric.buildActivity(SterilizeRecordActivity.class).setup().get();
        assertTrue(until(() -> records.items.size() == 2 && !records.loadingDialog.isShowing(), 10000));
        // The first item carries the later of the two dates, so the list runs newest first.
        assertEquals("2026-12-15", ((TableItem) records.items.get(0)).getXdDate());

        // Row 1 is the older record, whose id 221 the intent must carry.
        records.recordAdapter.getView(1, null, records.listView.getRefreshableView()).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals("221", open.getStringExtra("id"));

        // The intent captured from the row is passed on unchanged, so the table screen reads the
        // same id extra that the list set.
        final Xd_Table_Activity table = Robolectric.buildActivity(Xd_Table_Activity.class, open).setup().get();
        // Waits for both the records and the closed dialog, so the goods list below is complete.
        assertTrue(until(() -> !table.xdData.getRecords().isEmpty() && !table.loadingDialog.isShowing(), 10000));
        DateGroup toys = table.xdData.getGoodsList().get(0);
        assertEquals("玩具", toys.getGoodsName());
        // A header cell, the means, then blank cells up to the six columns.
        assertEquals(0, ((CategoryItem) toys.getYjList().getFirst()).getType());
        assertEquals(6, toys.getYjList().size());
        // The footer text comes from the loaded record, not from the list row.
        assertEquals("王老师", table.footerText.getText().toString());
        // The date shown is the opened record's date, one day before the list's first item.
        assertEquals("2026-12-14", ((TextView) table.findViewById(R.id.xd_date_tv)).getText().toString());
    }

    @Test
    public void anOfflinePullUpEndsAndAsksForThePageAgain() throws Exception {
        Backend.reset();
        Flow.signIn("13800000001");
        final SterilizeRecordActivity records = Robolectric.buildActivity(SterilizeRecordActivity.class).setup().get();
        assertTrue(until(() -> !records.loadingDialog.isShowing(), 10000));
        // A null active network makes the app see itself as offline for the drag below.
        shadowOf((ConnectivityManager) records.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshListViewTest.drag(records.listView, 450, 50);
        // Offline, the pull is ended at once instead of staying in the refreshing state.
        assertFalse(records.listView.isRefreshing());
        // pageNo stays at 1, so the next pull asks for page 2 again.
        assertEquals(1, records.pageNo);
    }
}
