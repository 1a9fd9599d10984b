/*
 * Opens the full-screen picture page with two photos, a 50-character caption and current_position
 * "1". The page must show the second photo titled "2/2", and the caption must be split 20
 * characters in the title and 30 in the drawer's content view. Moving the ViewPager back to item 0
 * must change the title to "1/2".
 */
package com.fennotix.wonder_3.activity.info;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.region.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A chat picture in full screen: "n/total" follows the page, a long caption is split in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailPhotoActivityTest {

    @Test
    public void titleFollowsThePageAndTheCaptionIsSplit() {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(new PhotoItem("1", "", "", "/sdcard/a.jpg", ""));
        photos.add(new PhotoItem("1", "", "", "/sdcard/b.jpg", ""));
        StringBuilder caption = new StringBuilder();
        while (caption.length() < 50) caption.append("字");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDetailPhotoActivity.class)
                .putExtra("img_list", photos).putExtra("content", caption.toString()).putExtra("current_position", "1");
        InfoDetailPhotoActivity page = Robolectric.buildActivity(InfoDetailPhotoActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(R.id.base_title_tv_title);
        assertEquals("2/2", title.getText().toString());
        // 50 characters split as 20 in the title and the other 30 in the drawer.
        assertEquals(20, ((TextView) page.findViewById(R.id.title)).getText().length());
        assertEquals(30, ((TextView) page.findViewById(R.id.drawer).findViewById(R.id.content)).getText().length());
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
    }
}
