/*
 * Exercises the settings screens: changing the password, clearing the cache, the about and
 * scan-help screens, feedback through the web portal, and signing out. changePassword fills the
 * three password fields and presses submit; each password test then compares the pwd column of pid
 * 101, whose seeded value is 123456, with the entered values. The feedback test takes the URL the
 * web view loaded and talks to that page directly through http, a small GET or form-POST helper,
 * before reading the feedback table. Started activities, stopped services, dialogs and toasts are
 * all read from Robolectric shadows.
 */
package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static com.fennotix.wonder_3.activity.mine.MineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.HTML5WebActivity;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.service.DoorControlService;
import com.fennotix.wonder_3.util.CommonUtil;
import com.lorvilio.peter.enclosure.data.cache.CacheGet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
    }

    @Test
    public void changesThePassword() {
        SettingXiuGaiPSW a = changePassword("123456", "654321", "654321");
        // A successful change finishes the screen, so this waits for the server reply.
        assertTrue(until(a::isFinishing, 10000));
        assertEquals("654321", row("users", "pid", "101").get("pwd"));
        // The new password is also stored in the UserInfo cache under the password key.
        assertEquals("654321", new CacheGet().getCacheStringG(a, "UserInfo", "password"));
    }

    @Test
    public void refusesAWrongOldPassword() {
        SettingXiuGaiPSW a = changePassword("000000", "654321", "654321");
        // The refusal comes back from the server, so the toast is polled; only the ending of its
        // text is fixed.
        assertTrue(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("请核对原始密码"), 10000));
        assertFalse(a.isFinishing());
        assertEquals("123456", row("users", "pid", "101").get("pwd"));
    }

    @Test
    public void refusesTwoNewPasswordsThatDiffer() {
        SettingXiuGaiPSW a = changePassword("123456", "654321", "654322");
        // The mismatch is caught before any request, so the toast is already there without a wait.
        assertEquals("两次输入密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("123456", row("users", "pid", "101").get("pwd"));
    }

    @Test
    public void clearsTheCacheOnConfirm() throws Exception {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // A file is placed in the yasuo folder of the app's directory so that clearing has
        // something to remove.
        File compressed = new File(CommonUtil.getWonderDir(a) + "/yasuo/old.jpg");
        compressed.getParentFile().mkdirs();
        assertTrue(compressed.createNewFile());

        click(a, R.id.mineSettingClearCacheLayout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In this dialog the negative button is the one that confirms the clearing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(compressed.exists());
    }

    @Test
    public void opensAboutAndTheScanGuide() {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(a, R.id.mineSettingAboutLayout);
        // The about row opens its page with type aboutme.
        assertEquals("aboutme", shadowOf(a).getNextStartedActivity().getStringExtra("type"));

        click(a, R.id.mineSettingSwitchLayout);
        // Each screen in this chain is built from the intent the previous one started: settings,
        // then book help, then the use guide.
        BookHelpActivity help = Robolectric.buildActivity(BookHelpActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        click(help, R.id.iv_menhu);
        UseHelpActivity guide = Robolectric.buildActivity(UseHelpActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // The guide's indicator has one dot per page, three in all.
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.indicator_layout)).getChildCount());
        click(guide, R.id.useHelpStartButton);
        assertTrue(guide.isFinishing());
    }

    /** 意见反馈 opens the portal's feedback page with the parent's id; its form, posted as the web view posts it, keeps each non-empty text. */
    @Test
    public void sendsFeedbackThroughThePortalPage() throws Exception {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(a, R.id.mineSettingFeedbackLayout);
        HTML5WebActivity page = Robolectric.buildActivity(HTML5WebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The web view is the first child of the first view inside the content frame.
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(R.id.content)).getChildAt(0);
        String url = shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl();   // the form posts back to it
        // The page embeds the parent's id in a pid field; the pattern takes the value between the
        // single quotes.
        Matcher pid = Pattern.compile("name=pid value='([^']*)'").matcher(http(url, null));
        assertTrue(pid.find());

        // A post with some text returns a page without a form, while an empty text gets the form
        // again; of these three posts, two rows are kept, in order.
        assertFalse(http(url, "pid=" + pid.group(1) + "&text=" + URLEncoder.encode("希望多发班级照片", "UTF-8")).contains("<form"));
        assertTrue(http(url, "pid=" + pid.group(1) + "&text=").contains("<form"));
        assertFalse(http(url, "pid=" + pid.group(1) + "&text=" + URLEncoder.encode("通知能早点发吗", "UTF-8")).contains("<form"));
        List<String> kept = new ArrayList<>();
        // Each row is flattened to pid:text so that order and content are checked together.
        for (Map<String, Object> r : Backend.table("feedback")) kept.add(r.get("pid") + ":" + r.get("text"));
        assertEquals(Arrays.asList("101:希望多发班级照片", "101:通知能早点发吗"), kept);
    }

    /** The page at url through the proxy Backend.start sets: a GET, or a form POST of the encoded fields. */
    private static String http(String url, String form) throws Exception {
        // The connection stays a GET unless output is enabled below, which turns it into a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an empty body makes next() throw
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The layout's android:onClick="back" signs out: door service stopped, login type cleared, back to IndexActivity. */
    @Test
    public void signsOut() {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(a, R.id.mineSettingLogOutButton);

        // Signing out stops DoorControlService.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DoorControlService.class.getName(), stopped.getComponent().getClassName());
        // The login type is cleared to an empty string.
        assertEquals("", new CacheGet().getCacheStringG(a, "login_type", "type"));
        assertEquals(IndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static SettingXiuGaiPSW changePassword(String old, String pwd, String again) {
        SettingXiuGaiPSW a = Robolectric.buildActivity(SettingXiuGaiPSW.class).setup().get();
        ((EditText) a.findViewById(R.id.settingAccountOldPasswordInput)).setText(old);
        ((EditText) a.findViewById(R.id.settingAccountChangePasswordInput)).setText(pwd);
        ((EditText) a.findViewById(R.id.settingAccountConfirmPasswordInput)).setText(again);
        // Submitting idles the main looper, so checks that need no server reply can run right
        // after this returns.
        click(a, R.id.settingAccountSubmitChangePasswordButton);
        return a;
    }
}
