/*
 * Tests the education-resources screen and the channel editor over local storage. The first test
 * stores one child channel through SubChannelDao with the backend started and builds
 * EduresActivity. It waits for the channel list, then for a fragment in the support fragment
 * manager, then for the first ResourceFragment's items, and checks that its adapter has as many
 * rows. The second test writes three rows straight into the channel table of schema.db, stores the
 * same child channel for uid 12 and opens TianJiaActivity. It checks the split into my and other
 * channels, the category switch made by the radio button, and that clicking an other channel
 * stores it as a child of 12.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelBean;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelDao;
import com.fennotix.wonder_3.activity.find.add.db.DbHelper;
import com.fennotix.wonder_3.group.Area3Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A channel tab's resources (get_source_list) and the channel editor over the local schema.db. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {

    /** get_category can't be stored (ChannelDao's id column is an empty literal): the stored channels' tabs show. */
    @Test
    public void storedChannelTabsLoadTheirResources() throws Exception {
        Backend.start();
        Context ctx = RuntimeEnvironment.getApplication();
        // The child channel is stored before the activity is built, so setup() finds a stored
        // channel to make a tab from.
        SubChannelDao.getInstance(ctx).addChild(new SubChannelBean("12", "1", "11", "绘本"));
        EduresActivity a = Robolectric.buildActivity(EduresActivity.class).setup().get();
        assertTrue(until(() -> a.channelList != null && !a.channelList.isEmpty(), 10000));
        assertTrue(until(() -> !a.getSupportFragmentManager().getFragments().isEmpty(), 10000));
        ResourceFragment f = (ResourceFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(until(() -> !f.items.isEmpty(), 10000));
        // The adapter count must equal the item count, so every loaded resource gets a row.
        assertEquals(f.items.size(), f.adapter.getCount());
    }

    @Test
    public void editorSwitchesCategoryAndMovesAChannel() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The inserts below pass six values per row positionally, so they rely on the column order
        // of the channel table that DbHelper creates at version 1.
        SQLiteDatabase db = new DbHelper(ctx, "schema.db", null, 1).getWritableDatabase();
        db.execSQL("insert into channel values ('1','0-3岁','1','11','绘本','1')");
        db.execSQL("insert into channel values ('2','3-6岁','2','21','科学','1')");
        db.execSQL("insert into channel values ('1','0-3岁','1','12','儿歌','2')");
        SubChannelDao.getInstance(ctx).addChild(new SubChannelBean("12", "1", "11", "绘本"));

        TianJiaActivity a = Robolectric.buildActivity(TianJiaActivity.class,
                new Intent(ctx, TianJiaActivity.class).putExtra("uid", "12")).setup().get();
        // The two rows whose first value is '1' form the starting category. Child 11 is already
        // stored for uid 12, which puts one channel in mine and leaves child 12 as the one other
        // channel. Checking the radio button switches to the category of the row with '2', so 科学
        // heads the other list.
        assertEquals(1, a.myChannelAdapter.getCount());
        assertEquals(1, a.otherChannelAdapter.getCount());
        ((RadioButton) a.findViewById(R.id.radiobtn_new_user)).setChecked(true);
        assertEquals("科学", a.otherChannelAdapter.getChannel(0).getChildName());

        // onItemClick is called directly with a freshly inflated view for position 0. The DAO's
        // children of uid 12 are then scanned for child id 21, so the click must store the
        // channel, not only move it on screen.
        a.onItemClick(a.otherChannelGrid, a.otherChannelGrid.getAdapter().getView(0, null, a.otherChannelGrid), 0, 0);
        boolean found = false;
        for (Object o : SubChannelDao.getInstance(ctx).getChildren("12")) {
            found |= "21".equals(((SubChannelBean) o).getChildId());
        }
        assertEquals(true, found);
        // After the move, my channels must not be empty.
        assertFalse(a.myChannels.isEmpty());
    }
}
