/*
 * Drives LodgingActivity, the launch screen, through each of its outcomes against the local
 * Backend. Each test seeds the app's cache, and for the update cases also JVM system properties
 * and the network shadow. It then builds the activity and uses Flow to wait for the next started
 * activity or for a dialog. The saved-account cases share saveAccount, which writes the same three
 * cache entries a finished sign-in leaves behind. Backend.start() and reset() run before every
 * test, and the two version properties are cleared after it.
 */
package com.fennotix.wonder_3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.activity.TabActivity;
import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: version check, then the automatic sign-in, then Index or the tabs. */
@RunWith(RobolectricTestRunner.class)
public class LodgingActivityTest {
    /**
     * The Robolectric application; CachePut and CacheGet read and write the app's cache through
     * it, so the tests see the same values the activity reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        // The update tests pass the server's version and force flag through these properties;
        // clearing them after every test keeps a later test from getting an update dialog it did
        // not ask for.
        System.clearProperty("wonder.server.version");
        System.clearProperty("wonder.server.force");
    }

    /**
     * Writes the login type plus the saved mobile and password under the keys the automatic
     * sign-in reads; storing a wrong password here is how the failure path is driven.
     */
    private void saveAccount(String uname, String password) {
        CachePut put = new CachePut();
        put.putCacheStringG(app, "login_type", "type", "login");
        put.putCacheStringG(app, "UserInfo", "uname", uname);
        put.putCacheStringG(app, "UserInfo", "password", password);
    }

    @Test
    public void freshInstallOpensIndex() {
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertEquals(IndexActivity.class.getName(), Flow.nextScreen(10000));
    }

    @Test
    public void savedAccountSignsInAgainAndOpensTabs() {
        // 13800000001 with 123456 is the seed account, the same password Flow.signIn uses.
        saveAccount("13800000001", "123456");
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));
        assertEquals("login", new CacheGet().getCacheStringG(app, "login_type", "type"));
    }

    @Test
    public void wrongSavedPasswordShowsTheTipAndOpensIndex() {
        saveAccount("13800000001", "wrong");
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertEquals(IndexActivity.class.getName(), Flow.nextScreen(10000));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After the rejection both the saved name and the login type must read back as empty
        // strings, so nothing is left for a later automatic sign-in.
        assertEquals("", new CacheGet().getCacheStringG(app, "UserInfo", "uname"));
        assertEquals("", new CacheGet().getCacheStringG(app, "login_type", "type"));
    }

    @Test
    public void withoutNetworkTheSavedAccountOpensTabs() {
        saveAccount("13800000001", "123456");
        // A null active network means no connection; the saved account alone must still bring the
        // activity to the tabs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsTheApk() {
        // Version 999 with force y makes the reported version newer and mandatory; the dialog
        // shows it as 3.999.
        System.setProperty("wonder.server.version", "999");
        System.setProperty("wonder.server.force", "y");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is registered both by type and as the active network, so a check of either one
        // sees a connected Wi-Fi link.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertTrue(Flow.until(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本:3.999", ((TextView) dialog.findViewById(R.id.version_dialog_version)).getText().toString());
        assertTrue(dialog.findViewById(R.id.version_dialog_experience).isShown());
        dialog.findViewById(R.id.version_dialog_confirm_button).performClick();
        // The download runs before the install intent is started, so this wait gets 20 seconds;
        // the intent must be an ACTION_VIEW of an .apk file with the package-archive type.
        Intent install = Flow.nextActivity(20000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void laterAndBackPostponeTheOptionalUpdateForFourHours() {
        // Version 5 without a force flag makes the update optional, so the dialog offers a cancel
        // button.
        System.setProperty("wonder.server.version", "5");
        saveAccount("13800000001", "123456");
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertTrue(Flow.until(() -> ShadowDialog.getLatestDialog() != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.version_dialog_cancel_button).performClick();
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));

        // Resetting ShadowDialog clears the latest dialog, so the second launch can show that no
        // dialog appears while the postponement from the cancel click is still running.
        ShadowDialog.reset();
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // 5 × 3600 × 1000 = 18,000,000 ms puts the stored stamp five hours back, past the
        // four-hour window, so the third launch shows the dialog again.
        long fiveHoursAgo = System.currentTimeMillis() - 5 * 3600 * 1000L;
        new CachePut().putCacheLongG(app, "user_update_app", "update_app_key", fiveHoursAgo);
        Robolectric.buildActivity(LodgingActivity.class).setup();
        assertTrue(Flow.until(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog versionDialog = ShadowDialog.getLatestDialog();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // While the downloading flag is true, Back must not close the version dialog: a different
        // dialog becomes the latest one and the version dialog keeps showing.
        new CachePut().putCacheBooleanG(app, "UserDownload", "ISDownloadingM", true);
        versionDialog.dispatchKeyEvent(back);
        assertNotEquals(versionDialog, ShadowDialog.getLatestDialog());
        assertTrue(versionDialog.isShowing());

        // With the flag false, Back acts like the cancel button: the tabs open and a fresh stamp,
        // later than the five-hours-ago one, is written.
        new CachePut().putCacheBooleanG(app, "UserDownload", "ISDownloadingM", false);
        versionDialog.dispatchKeyEvent(back);
        assertEquals(TabActivity.class.getName(), Flow.nextScreen(10000));
        assertTrue(new CacheGet().getCacheLongG(app, "user_update_app", "update_app_key") > fiveHoursAgo);
    }
}
