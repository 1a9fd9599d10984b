package com.fennotix.wonder_3.activity.wonder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.concurrent.Callable;

import backend.Backend;

/** The seed's parent 101 (张妈妈) signed in with child 501 of class 7, school 5; the backend started afresh. */
public final class SchoolWorld {
    private SchoolWorld() {
    }

    public static void signIn(Context context) {
        Backend.start();
        Backend.reset();
        UserInfoCache users = new UserInfoCache(context);
        users.saveUserInfo(new UserInfo("101", "张妈妈", "p", "/upload/seed/p101.png", "女", "13800000001", ""));
        users.setLoginChildId("501");
        new ChildInfoCache(context).saveChildInfo(new ChildInfo("501", "张小朵", "", "女", "2020-3-7", "妈妈", "2023-9-1",
                "5", "阳光幼儿园", "2", "大班", "7", "大班一班"));
    }

    /** Lets the main looper run until the condition holds (replies arrive from the HTTP threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
