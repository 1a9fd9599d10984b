/*
 * Hosts ModuleGridFragment in a bare FragmentActivity and checks that the six tiles open their
 * screens in order. The tiles are built here from six titles, with the list order fixing which
 * position stands for which feature, and the grid is driven by positions 0 to 5.
 */
package com.fennotix.wonder_3.activity.wonder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean2.Alert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The module grid of the feed tab: six tiles, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleGridFragmentTest {

    @Test
    public void tilesOpenTheirScreens() {
        List<Alert> tiles = new ArrayList<Alert>();
        // Each Alert is given only a title; its second value is empty.
        for (String t : new String[]{"活动相册", "校园门禁", "校园通知", "作业", "消毒记录", "提醒老师"}) tiles.add(new Alert(t, ""));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so the grid can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ModuleGridFragment.newInstance(0, tiles)).commitNow();

        GridView grid = (GridView) host.findViewById(R.id.wonder_wisdomboat_grid);
        // Position 4 holds the fifth title, 消毒记录.
        assertEquals("消毒记录", ((TextView) grid.getAdapter().getView(4, null, grid).findViewById(R.id.feature_title)).getText().toString());
        Class<?>[] screens = {ClassAlbumActivity.class, DoorControl_ParentActivity.class, SchInfoActivity.class,
                HomeworkActivity.class, SterilizeRecordActivity.class, RemindTeacherActivity.class};
        // Tile i must open screens[i]. getNextStartedActivity consumes each start, so each check
        // sees only the latest click.
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
