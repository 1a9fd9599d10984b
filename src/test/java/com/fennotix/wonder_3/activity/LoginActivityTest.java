/*
 * Tests LoginActivity against the Backend: a password sign-in, its failure toasts, and the
 * third-party sign-in. For the third-party case, the user id is set on ShareSDK before the click
 * and cleared in tearDown. Each test gets a freshly built LoginActivity in setUp, after the
 * Backend is started and reset. Results are polled for up to ten seconds through Flow, which runs
 * the main looper while the request completes.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.lorvilio.peter.enclosure.data.cache.CacheGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with account and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Activity login;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing both sign-in ids keeps a third-party identity set by one test from reaching the
        // next test.
        ShareSDK.setSignInUserId(QQ.NAME, null);
        ShareSDK.setSignInUserId(Wechat.NAME, null);
    }

    /**
     * Fills both fields and presses the login button, as a user would.
     */
    private void signIn(String account, String password) {
        ((TextView) login.findViewById(R.id.et_login_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static boolean toast(String text) {
        return Flow.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void signInSavesTheAccountAndOpensTabs() {
        signIn("13800000001", "123456");
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));
        CacheGet get = new CacheGet();
        assertEquals("13800000001", get.getCacheStringG(app, "UserInfo", "uname"));
        assertEquals("123456", get.getCacheStringG(app, "UserInfo", "password"));
        assertEquals("login", get.getCacheStringG(app, "login_type", "type"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsItsMessage() {
        // The wrong password and the empty password each produce their own toast, and neither
        // attempt may start another activity.
        signIn("13800000001", "bad");
        assertTrue(toast("密码错误"));
        signIn("13800000001", "");
        assertTrue(toast("用户名或密码不能为空！"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thirdPartyKnownOpenIdSignsInAndAnUnknownOneRegisters() {
        // An open id the Backend already knows signs in directly, opens the tabs and stores the
        // login type.
        ShareSDK.setSignInUserId(QQ.NAME, "qq-openid-102");
        login.findViewById(R.id.iv_qq).performClick();
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));
        assertEquals("login", new CacheGet().getCacheStringG(app, "login_type", "type"));

        // An open id the Backend does not know leads from Registj1Activity to Registj3Activity,
        // with the id kept as the title of the screen's userInfo.
        ShareSDK.setSignInUserId(Wechat.NAME, "wx-openid-new");
        Registj1Activity register = Robolectric.buildActivity(Registj1Activity.class).setup().get();
        register.findViewById(R.id.submit_button).performClick();
        assertEquals(Registj3Activity.class.getName(), Flow.nextScreen(10000));
        assertEquals("wx-openid-new", register.userInfo.getTitle());
    }
}
