/*
 * Drives the add-child form field by field and checks both the backend's children table and the
 * local caches after submit. The avatar comes from a gallery pick followed by a crop whose bitmap
 * is handed back. The nickname comes back as the result of its own activity, and each remaining
 * field is set through a popup picker, confirmed with the helpers from MineTestSupport. The second
 * test submits an empty form and checks that no row was added.
 */
package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static com.fennotix.wonder_3.activity.mine.MineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.mine.addBaoBao.AddBBNiChengActivity;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddBaoBaoActivityTest {

    /**
     * Every test starts from a reset backend and a signed-in account. External storage is marked
     * mounted, since the avatar flow runs with storage available.
     */
    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Avatar, nickname, sex, birthday, relation, province, city, school and class, then wd_child_add. */
    @Test
    public void addsAChildThroughTheFormAndItsPickers() {
        AddBaoBaoActivity a = Robolectric.buildActivity(AddBaoBaoActivity.class).setup().get();

        // avatar: gallery pick, then the crop's bitmap
        click(a, R.id.add_baby_avatar_row);
        latestPopup().getContentView().findViewById(R.id.btn_pop_photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        // The gallery answers with a content uri, and the activity must then start a crop with the
        // standard CROP action.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picked = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // The crop's result carries the bitmap in the "data" extra. This becomes the avatar that
        // is later uploaded.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        // nickname on its own screen
        click(a, R.id.add_baby_nickname_row);
        Intent nickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        AddBBNiChengActivity nick = Robolectric.buildActivity(AddBBNiChengActivity.class, nickIntent).setup().get();
        ((EditText) nick.findViewById(R.id.nickname_input)).setText("小米");
        click(nick, R.id.button_forward);
        assertTrue(nick.isFinishing());
        // The nickname screen's own result code and intent are handed back to the form, just as
        // the platform would deliver them.
        shadowOf(a).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        click(a, R.id.add_baby_sex_row);
        // This popup choice sets the sex, and the stored row must then say 女.
        latestPopup().getContentView().findViewById(R.id.ll_suoluetu).performClick();

        // Each remaining field opens a picker. The popup current before the click is passed along,
        // so the helper confirms the one the click opened and not an older one.
        for (int row : new int[]{R.id.add_baby_birthday_row, R.id.add_baby_relation_row, R.id.add_baby_province_row,
                R.id.add_baby_city_row, R.id.add_baby_school_row, R.id.add_baby_class_row}) {
            PopupWindow before = latestPopup();
            click(a, row);
            confirmNextPicker(before);
        }
        // The city and school shown must be the values the pickers selected by default.
        assertEquals("杭州市", text(a, R.id.add_baby_city_text));
        assertEquals("阳光幼儿园", text(a, R.id.add_baby_school_text));

        click(a, R.id.add_baby_submit);
        // Submitting posts wd_child_add, and the form closes only after the post succeeds.
        assertTrue(until(a::isFinishing, 10000));

        Map<String, Object> row = null;
        // Finds the new child's row by its nickname. If more than one row matched, the last one
        // would be kept.
        for (Map<String, Object> c : Backend.table("children")) if ("小米".equals(c.get("name"))) row = c;
        assertEquals("女", row.get("sex"));
        assertEquals("妈妈", row.get("relation"));
        assertEquals("5", row.get("school_id"));
        assertFalse(String.valueOf(row.get("avatar")).isEmpty());
        String cid = String.valueOf(row.get("cid"));
        // The new child becomes the signed-in child, and its name and school are cached under its
        // cid.
        assertEquals(cid, new UserInfoCache(a).getLoginChildId());
        assertEquals("小米", new ChildInfoCache(a).getName(cid));
        assertEquals("阳光幼儿园", new ChildInfoCache(a).getChildInfo(cid).getSchoolName());
    }

    @Test
    public void refusesAFormWithoutNickname() {
        // Submitting with no nickname must raise the prompt toast, keep the form open and add no
        // row to children.
        AddBaoBaoActivity a = Robolectric.buildActivity(AddBaoBaoActivity.class).setup().get();
        int children = Backend.table("children").size();
        click(a, R.id.add_baby_submit);
        assertEquals("请输入孩子昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(children, Backend.table("children").size());
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
