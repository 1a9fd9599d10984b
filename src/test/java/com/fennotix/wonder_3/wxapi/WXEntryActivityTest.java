/*
 * Starts WXEntryActivity twice through the "wx_request" extra. The first start, with "get", must
 * make Flow.nextScreen report LodgingActivity. The second, with "show" and a text in
 * "wx_ext_info", must show that text as the newest toast.
 */
package com.fennotix.wonder_3.wxapi;

import android.content.Intent;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.LodgingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** What WeChat hands back: a request brings the app to the front, a message's text is shown. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void requestOpensTheAppAndMessageIsShown() {
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_request", "get")).setup();
        assertEquals(LodgingActivity.class.getName(), Flow.nextScreen(1000));
        // This is a new activity with its own intent; the earlier instance is not reused.
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("wx_request", "show").putExtra("wx_ext_info", "来自微信的消息")).setup();
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
    }
}
