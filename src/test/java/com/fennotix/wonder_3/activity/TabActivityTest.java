/*
 * Signs in through LoginActivity, then builds TabActivity from the intent the sign-in started. It
 * checks that four fragments exist, that clicking the fourth tab swaps the visible fragment, and
 * that DoorControlService was among the started services. The fixed waits use Flow.until with a
 * condition that never holds, which only idles the main looper for the given time.
 */
package com.fennotix.wonder_3.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.service.DoorControlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab shell after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void tabsShowTheirFragmentsAndTheServicesStart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_account)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_login_password));
        login.findViewById(R.id.btn_login).performClick();
        Intent intent = Flow.nextActivity(10000);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        // Returns false after about half a second; its only effect is to run the work queued on
        // the main looper, so the first fragment is in place before the checks.
        Flow.until(() -> false, 500);
        assertEquals(4, tabs.fragments.size());
        assertTrue(((Fragment) tabs.fragments.get(0)).isVisible());
        RadioGroup group = (RadioGroup) tabs.findViewById(R.id.ht_tab_group);
        group.getChildAt(3).performClick();
        Flow.until(() -> false, 300);
        assertTrue(((Fragment) tabs.fragments.get(3)).isVisible());
        // The fourth fragment's arguments must carry a positive height.
        assertTrue(((Fragment) tabs.fragments.get(3)).getArguments().getInt("height") > 0);
        assertFalse(((Fragment) tabs.fragments.get(0)).isVisible());
        List<String> services = new ArrayList<>();
        // Takes every started service intent off the queue in start order, so the check covers
        // services started by the sign-in and by the tabs alike.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
            services.add(String.valueOf(s.getComponent()));
        assertTrue(services.toString(), services.contains(
                new android.content.ComponentName(app, DoorControlService.class).toString()));
    }
}
