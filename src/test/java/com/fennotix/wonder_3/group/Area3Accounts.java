package com.fennotix.wonder_3.group;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the child (501) and school (5) of the seed parent 13800000001, a guest, a host for the tab fragments,
 * and waiting for replies that come back on the main looper.
 */
public final class Area3Accounts {
    public static final String CID = "501";
    public static final String SCHOOL = "5";

    private Area3Accounts() {
    }

    public static void guest(Context ctx) {
        new CachePut().putCacheStringG(ctx, "login_type", "type", "kankan");
    }

    public static <T extends Fragment> T host(T fragment, android.os.Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (args != null) {
            fragment.setArguments(args);
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Runs the main looper until the condition holds (replies arrive from the HTTP threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
