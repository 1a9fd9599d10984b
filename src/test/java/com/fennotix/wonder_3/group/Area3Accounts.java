package com.fennotix.wonder_3.group;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the seed parent 101 (child 501 of school 5, class 7) signed in through the app's caches, a guest, a
 * host for the tab fragments, and waiting for replies that come back on the main looper.
 */
public final class Area3Accounts {
    public static final String PID = "101";
    public static final String CID = "501";
    public static final String SCHOOL = "5";

    private Area3Accounts() {
    }

    public static void signIn(Context ctx) {
        new UserInfoCache(ctx).saveUserInfo(new UserInfo(PID, "张妈妈", "p", "", "女", "13800000001", ""));
        new UserInfoCache(ctx).setAllChildIds(new String[]{CID, "502"});
        new UserInfoCache(ctx).setLoginChildId(CID);
        new ChildInfoCache(ctx).saveChildInfo(new ChildInfo(CID, "张小朵", "", "女", "2020-3-7", "妈妈", "2023-9-1",
                SCHOOL, "阳光幼儿园", "2", "大班", "7", "大一班"));
        new ChildInfoCache(ctx).saveChildInfo(new ChildInfo("502", "李小宝", "", "男", "2020-6-1", "爸爸", "2023-9-1",
                SCHOOL, "阳光幼儿园", "2", "大班", "7", "大一班"));
        new CachePut().putCacheStringG(ctx, "login_type", "type", "login");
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
