/*
 * Sets up the local Backend with one new user and caches that user's pid as the app's pid. It then
 * opens WXPayEntryActivity with a RemindRecord passed as the "book" extra. The test picks Alipay,
 * submits and waits for a toast. It expects "支付失败", one order kept on the backend, an empty
 * "bought" table and an activity that is still open.
 */
package com.fennotix.wonder_3.wxapi;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a book with Alipay: the SDK stand-in answers unpaid, so the order stays unpaid and the book unbought.
 * (The WeChat order and the shelf asking again: BookrackActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private ActivityController<WXPayEntryActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        // Resetting after start empties the backend, so the single order and the empty "bought"
        // table below come only from this test.
        Backend.reset();
        Context context = RuntimeEnvironment.getApplication();
        String pid = Backend.addUser("13900000007", "pw1234", "Mum", "2");
        // The user's pid is cached before the activity is built, so the screen sees this user from
        // its first setup.
        new CachePut().putCacheStringG(context, "user_info", "pid", pid);
        RemindRecord book = new RemindRecord();
        book.setBeginDate("B7");
        book.setId("17");
        book.setStartTime("Moon");
        book.setEndTime("http://203.0.113.10:9700/img/b7.png");
        book.setSubject("http://203.0.113.10:9700/zip/b7.zip");
        book.setOwnerName("9.9");
        // setup() takes the activity through its start-up lifecycle, so its views can be clicked
        // at once.
        controller = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(context, WXPayEntryActivity.class).putExtra("book", book)).setup();
    }

    @Test
    public void alipayLeftUnpaidShowsFailureAndKeepsTheOrderOpen() throws Exception {
        WXPayEntryActivity activity = controller.get();
        // Alipay is chosen before submit is pressed; the submit click acts on the choice already
        // made.
        activity.findViewById(R.id.bookrack_weixinpay_layout_zhifubao).performClick();
        activity.findViewById(R.id.bookrack_weixinpay_button_submit).performClick();
        // until is given 10000 as its limit; if no toast appears by then, the assertion fails.
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The order is still recorded even though it was never paid.
        assertEquals(1, Backend.orders().size());
        assertTrue(Backend.table("bought").isEmpty());
        // A failed payment leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
