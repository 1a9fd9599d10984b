/*
 * Puts a PullToRefreshListView with three rows and PullMode.BOTH into an activity, with a listener
 * that records each pull as "down" or "up". One test shows that the list's first child is a header
 * row, so the first item sits at position 1. The other drags down and then up and checks the order
 * of the refresh callbacks and the refreshing flag. drag is public and static and takes any
 * PullToRefreshBase.
 */
package com.fennotix.wonder_3.widget.pullrefreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView refreshList;
    /**
     * This records the pull callbacks in order, so a single toString shows both which pulls fired
     * and their sequence.
     */
    private final List<String> pulls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshList = new PullToRefreshListView(activity, null);
        refreshList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"A", "B", "C"}));
        refreshList.setMode(PullMode.BOTH);
        refreshList.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pulls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pulls.add("up");
            }
        });
        activity.setContentView(refreshList);
        // Idling lets layout run, so the list has its row children before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemPositionsCountTheHeaderRow() {
        final int[] clicked = {-1};
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        ListView list = refreshList.getRefreshableView();
        // Child 0 is the header, so the first item, "A", is child 1.
        View firstItemRow = list.getChildAt(1);
        assertEquals("A", ((TextView) firstItemRow).getText().toString());

        // The position comes from the list itself, so a header row shifts it.
        list.performItemClick(firstItemRow, list.getPositionForView(firstItemRow), 0);

        // The screens' item listeners read their list at position - 1.
        assertEquals(1, clicked[0]);
    }

    @Test
    public void pullingDownReloadsAndPullingUpLoadsTheNextPage() {
        // Dragging from y 50 to 450 pulls 400 px downward.
        drag(refreshList, 50, 450);
        assertEquals("[down]", pulls.toString());
        assertTrue(refreshList.isRefreshing());

        // The refresh is ended before the upward drag, so that pull starts from a list that is not
        // refreshing.
        refreshList.onRefreshComplete();
        assertFalse(refreshList.isRefreshing());

        // Dragging from y 450 to 50 pulls 400 px upward.
        drag(refreshList, 450, 50);
        assertEquals("[down, up]", pulls.toString());
    }

    /** Drags on the list from fromY to toY, as a finger does, and lets the main looper run. */
    public static void drag(PullToRefreshBase refreshList, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refreshList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The distance is split into four equal moves. From 50 to 450 the step is 100, so the
        // moves reach 150, 250, 350 and 450, each 10 ms apart.
        float step = (toY - fromY) / 4;
        for (int i = 1; i <= 4; i++) {
            refreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + i * step, 0));
        }
        // The UP event lands exactly on toY at t+60, after the last move at t+40.
        refreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
