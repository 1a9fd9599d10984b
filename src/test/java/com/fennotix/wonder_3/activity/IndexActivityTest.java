/*
 * Clicks the two entries of IndexActivity in turn and checks, waiting up to one second each, that
 * the first starts LoginActivity and the second starts Registj1Activity.
 */
package com.fennotix.wonder_3.activity;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The welcome screen's login and register entries. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void loginAndRegisterEntries() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.btn_start).performClick();
        // Flow.nextScreen takes the started intent off the queue, so the next check sees only the
        // register screen.
        assertEquals(LoginActivity.class.getName(), Flow.nextScreen(1000));
        index.findViewById(R.id.btn_touch_tab).performClick();
        assertEquals(Registj1Activity.class.getName(), Flow.nextScreen(1000));
    }
}
