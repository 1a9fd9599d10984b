/*
 * Binds a gate card number to the signed-in child. The card holder is chosen from the parents
 * fetched for that child, then the number is posted and stored in the child's backend row. The
 * holder picker is confirmed with the MineTestSupport helper, and its pick must show the parent's
 * name. Submitting closes the page after the bind post, and the backend row for cid 501 must then
 * carry the typed card number.
 */
package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static com.fennotix.wonder_3.activity.mine.MineTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BindMenJiKaActivityTest {

    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
    }

    /** The card holder comes from get_child_parent; the card is bound with wd_student_bind_card. */
    @Test
    public void bindsAGateCardToTheChild() {
        BindMenJiKaActivity a = Robolectric.buildActivity(BindMenJiKaActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_menjika)).setText("0012345678");

        PopupWindow before = latestPopup();
        click(a, R.id.layout_saoyisao);
        // The popup seen before the click is passed along, so the helper confirms the holder
        // picker the click opened.
        confirmNextPicker(before);
        assertEquals("张妈妈", ((TextView) a.findViewById(R.id.tv_jibeninterval)).getText().toString());

        click(a, R.id.btn_men);
        assertTrue(until(a::isFinishing, 10000));
        // The card is stored exactly as typed, leading zeros included.
        assertEquals("0012345678", row("children", "cid", "501").get("card"));
    }
}
