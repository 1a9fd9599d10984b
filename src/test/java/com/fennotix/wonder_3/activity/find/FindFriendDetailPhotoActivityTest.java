/*
 * Opens the full-screen picture viewer on three FeedImage entries with current_position given as
 * the string "1". The test checks that the pager starts on index 1 and that the title reads the
 * one-based position over the total. Moving the pager to index 2 must update the title straight
 * away, since the title is read with no looper idling after setCurrentItem.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.find.FeedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** A feed picture in full screen, counted "n/N" as the pages move. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendDetailPhotoActivityTest {

    @Test
    public void opensAtTheTappedPictureAndCountsPages() {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<FeedImage> images = new ArrayList<FeedImage>();
        for (int i = 0; i < 3; i++) {
            images.add(new FeedImage(String.valueOf(i), "/upload/p" + i + ".jpg", "/upload/t" + i + ".jpg"));
        }
        // current_position goes in as a String, not an int. The first assertion on the pager shows
        // that "1" is taken as page index 1, which the title then reports as 2/3.
        Intent intent = new Intent(ctx, FindFriendDetailPhotoActivity.class).putExtra("img_list", images)
                .putExtra("content", "").putExtra("current_position", "1");
        FindFriendDetailPhotoActivity a = Robolectric.buildActivity(FindFriendDetailPhotoActivity.class, intent).setup().get();
        TextView title = (TextView) a.findViewById(R.id.base_title_tv_title);
        ViewPager pager = (ViewPager) a.findViewById(R.id.infomation_detail_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }
}
