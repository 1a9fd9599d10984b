/*
 * Shared support for the group tab tests: the ids of the seed parent's child and school, a way to
 * mark the session as a guest through the login_type cache, and host. host attaches a fragment to
 * a fresh FragmentActivity and idles the main looper, so the fragment's view is ready when it
 * returns.
 */
package com.fennotix.wonder_3.group;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the child (501) and school (5) of the seed parent 13800000001, a guest, a host for the tab fragments. */
public final class Area3Accounts {
    public static final String CID = "501";
    public static final String SCHOOL = "5";

    private Area3Accounts() {
    }

    public static void guest(Context ctx) {
        // Stores kankan under the login_type cache's type key; the guest tests call this before
        // hosting a tab.
        new CachePut().putCacheStringG(ctx, "login_type", "type", "kankan");
    }

    public static <T extends Fragment> T host(T fragment, android.os.Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Arguments are only set when given, so a null args leaves the fragment without any.
        if (args != null) {
            fragment.setArguments(args);
        }
        // commitNow adds the fragment into the activity's content view at once, so getView is not
        // null right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling the main looper runs the work the fragment posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}
