/*
 * Changes the signed-in child's name, sex, birthday and relation through the details page and its
 * editors. Each change is polled until ChildInfoCache shows it, because every one is posted before
 * it is cached. At the end the cache and the backend's children row for cid 501 must agree. The
 * second test only reads the school and class shown for that child.
 */
package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static com.fennotix.wonder_3.activity.mine.MineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.mine.bianjiziliao.XiuGaiBaoBaoMessageActivity;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BaoBaoXInXiActivityTest {

    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
    }

    /** Name, sex, birthday and relation of the signed-in child, each sent with wd_student_info and kept in the cache. */
    @Test
    public void changesTheChildsDetails() {
        BaoBaoXInXiActivity a = Robolectric.buildActivity(BaoBaoXInXiActivity.class).setup().get();
        ChildInfoCache cache = new ChildInfoCache(a);
        assertEquals("张小朵", text(a, R.id.tv_value));

        click(a, R.id.ll_ercode);
        Intent nameIntent = shadowOf(a).getNextStartedActivity();
        XiuGaiBaoBaoMessageActivity edit = Robolectric.buildActivity(XiuGaiBaoBaoMessageActivity.class, nameIntent).setup().get();
        ((EditText) edit.findViewById(R.id.nickname_input)).setText("朵朵");
        click(edit, R.id.button_forward);
        // The name editor closes only after its post returns, so the test waits for it to finish.
        assertTrue(until(edit::isFinishing, 10000));

        click(a, R.id.ll_photo);
        // This popup choice sets the sex to 男. The detail row must show it once the cache has it.
        latestPopup().getContentView().findViewById(R.id.ll_camera).performClick();
        assertTrue(until(() -> "男".equals(cache.getChildInfo("501").getSex()), 10000));
        assertEquals("男", text(a, R.id.tv_value1));

        // The popup current before the click is kept, so the wait below can spot the new birthday
        // picker.
        PopupWindow before = latestPopup();
        click(a, R.id.ll_mrtx);
        assertTrue(until(() -> latestPopup() != before, 10000));
        latestPopup().getContentView().findViewById(R.id.dialog_set).performClick();
        // Confirming the picker as it opens must change the birthday from its seeded value. The
        // exact date it picks is not asserted.
        assertTrue(until(() -> !"2020-3-7".equals(cache.getChildInfo("501").getBirthday()), 10000));

        PopupWindow before2 = latestPopup();
        click(a, R.id.layout_name);
        assertTrue(until(() -> latestPopup() != before2, 10000));
        ((WheelView) latestPopup().getContentView().findViewById(R.id.itemWheel)).setCurrentItem(1);
        latestPopup().getContentView().findViewById(R.id.confirm).performClick();
        assertTrue(until(() -> "爸爸".equals(cache.getChildInfo("501").getRelation()), 10000));

        ChildInfo kept = cache.getChildInfo("501");
        Map<String, Object> child = row("children", "cid", "501");
        assertEquals("朵朵", kept.getName());
        assertEquals("朵朵", child.get("name"));
        assertEquals("男", child.get("sex"));
        // The cached birthday must equal the backend's, and it must not be empty.
        assertEquals(kept.getBirthday(), child.get("birthday"));
        assertNotEquals("", kept.getBirthday());
        assertEquals("爸爸", child.get("relation"));
    }

    @Test
    public void showsTheChildsSchoolAndClass() {
        // AttendMessageActivity shows the seeded school and class of the signed-in child.
        AttendMessageActivity a = Robolectric.buildActivity(AttendMessageActivity.class).setup().get();
        assertEquals("阳光幼儿园", text(a, R.id.tv_kefuxinxi));
        assertEquals("一班", text(a, R.id.tv_jibenjibie));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
