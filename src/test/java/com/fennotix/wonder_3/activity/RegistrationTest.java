/*
 * Walks the registration screens Registj1, Registj2, Registj3 and Registj5, and the password reset
 * screen, against the Backend. Each next screen is built from the intent the previous one started.
 * The helpers share one pattern: act on a view, then poll with Flow until a field, toast, popup or
 * started activity shows the result. Backend.issueSmsCode supplies a valid code for a phone
 * number. The last test points http.proxyPort at a closed port so the code requests fail, then
 * restores the property.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util2.TrackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration in four steps, its SMS code check, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /**
     * Builds and fully sets up a screen with the given intent, so each step starts from exactly
     * what the previous step produced.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits up to ten seconds for the next started activity and asserts it is the given screen.
     * When none started, the latest toast text is compared instead, so a failing step reports the
     * app's own message rather than null.
     */
    private static Intent next(Class<?> screen) {
        Intent intent = Flow.nextActivity(10000);
        assertEquals(screen.getName(), intent == null ? ShadowToast.getTextOfLatestToast() : intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static boolean toast(String text) {
        return Flow.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * The latest popup window Robolectric recorded for the application, or null before any popup
     * has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Confirms the first row of the picker the screen opens. */
    private static void pick(Activity a, int id) {
        // Remembering the previous popup stops an older popup from ending the wait; the new one
        // must differ and be showing before its confirm button is pressed.
        PopupWindow before = popup();
        a.findViewById(id).performClick();
        assertTrue(Flow.until(() -> popup() != before && popup().isShowing(), 10000));
        popup().getContentView().findViewById(R.id.confirm).performClick();
    }

    /**
     * Opens the gender popup of the given field and clicks the given radio button inside it; the
     * screen's popupWindow field holds that popup.
     */
    private static void gender(Registj3Activity a, int field, int radio) {
        a.findViewById(field).performClick();
        a.popupWindow.getContentView().findViewById(radio).performClick();
    }

    @Test
    public void phoneRegistrationInFourSteps() {
        String phone = "13900000009";
        Registj1Activity step1 = open(Registj1Activity.class, new Intent());
        step1.findViewById(R.id.phone_tab).performClick();
        type(step1, R.id.phone_edit, phone);
        step1.findViewById(R.id.send_code_button).performClick();
        // openId being set shows that the code request was answered; only then is the code from
        // Backend.issueSmsCode entered.
        assertTrue(Flow.until(() -> step1.openId != null, 10000));
        type(step1, R.id.code_edit, Backend.issueSmsCode(phone));
        step1.findViewById(R.id.next_button).performClick();

        Registj2Activity step2 = open(Registj2Activity.class, next(Registj2Activity.class));
        type(step2, R.id.password_edit, "pass99");
        type(step2, R.id.confirm_password_edit, "pass99");
        step2.findViewById(R.id.set_password_button).performClick();

        Registj3Activity step3 = open(Registj3Activity.class, next(Registj3Activity.class));
        type(step3, R.id.register_family_name, "王妈妈");
        gender(step3, R.id.register_family_gender, R.id.register_female);
        assertEquals("女", text(step3, R.id.register_family_gender));
        type(step3, R.id.register_baby_name, "王宝宝");
        gender(step3, R.id.register_baby_gender, R.id.register_male);
        // Birthday and relation both take the first row of their pickers.
        pick(step3, R.id.register_baby_bir);
        pick(step3, R.id.register_baby_relation);
        step3.findViewById(R.id.register_btb).performClick();

        Registj5Activity step5 = open(Registj5Activity.class, next(Registj5Activity.class));
        pick(step5, R.id.register_province);
        pick(step5, R.id.register_city);
        pick(step5, R.id.register_baby_school);
        pick(step5, R.id.register_baby_class);
        step5.findViewById(R.id.register_submit_button).performClick();
        // The submit button's text changing to 等待验证 shows the form was sent; the users table must
        // then hold the phone number with password pass99.
        assertTrue(Flow.until(() -> "等待验证".equals(text(step5, R.id.register_submit_button)), 10000));
        assertTrue(Backend.table("users").stream()
                .anyMatch(u -> phone.equals(u.get("mobile")) && "pass99".equals(u.get("pwd"))));
    }

    @Test
    public void aMissingOrWrongSmsCodeKeepsStepOne() {
        Registj1Activity step1 = open(Registj1Activity.class, new Intent());
        step1.findViewById(R.id.phone_tab).performClick();
        type(step1, R.id.phone_edit, "13900000008");
        type(step1, R.id.code_edit, "1234");
        // With no code requested yet, the first attempt gets one toast. After a request, the
        // issued code with a 9 appended gets another, and neither attempt may start step two.
        step1.findViewById(R.id.next_button).performClick();
        assertTrue(toast("验证码失效，请重新获取！"));
        step1.findViewById(R.id.send_code_button).performClick();
        assertTrue(Flow.until(() -> step1.openId != null, 10000));
        type(step1, R.id.code_edit, Backend.issueSmsCode("13900000008") + "9");
        step1.findViewById(R.id.next_button).performClick();
        assertTrue(toast("验证码输入错误！"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anInviteCodeRegistersTheFormAtOnce() {
        // A TrackInfo with the open id as title and enabled set is passed as the info extra, so
        // step 3 starts without going through steps 1 and 2.
        TrackInfo info = new TrackInfo();
        info.setTitle("qq-openid-new");
        info.setEnabled(true);
        Registj3Activity step3 = open(Registj3Activity.class, new Intent().putExtra("info", info));
        type(step3, R.id.register_family_name, "李爸爸");
        gender(step3, R.id.register_family_gender, R.id.register_male);
        type(step3, R.id.register_baby_name, "李宝宝");
        gender(step3, R.id.register_baby_gender, R.id.register_female);
        pick(step3, R.id.register_baby_bir);
        pick(step3, R.id.register_baby_relation);
        type(step3, R.id.register_invite_code, "SUN701");
        // With an invite code, the register button sends the form at once and returns to login;
        // the Backend must then hold the child under class_id 7.
        step3.findViewById(R.id.register_button).performClick();
        next(LoginActivity.class);
        assertTrue(Backend.table("children").stream()
                .anyMatch(c -> "李宝宝".equals(c.get("name")) && "7".equals(c.get("class_id"))));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Regist_zhaohuimima reset = open(Regist_zhaohuimima.class, new Intent());
        type(reset, R.id.et_phone, "13800000001");
        reset.findViewById(R.id.btn_send_code).performClick();
        // verifyToken being set shows that the reset code request was answered.
        assertTrue(Flow.until(() -> reset.verifyToken != null, 10000));
        String code = Backend.issueSmsCode("13800000001");
        type(reset, R.id.et_code, code);
        reset.findViewById(R.id.btn_submit).performClick();
        LoginActivity login = open(LoginActivity.class, next(LoginActivity.class));
        type(login, R.id.et_login_account, "13800000001");
        // Signing in with the SMS code as the password and reaching the tabs shows the reset took
        // effect.
        type(login, R.id.et_login_password, code);
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_login_password));
        login.findViewById(R.id.btn_login).performClick();
        next(TabActivity.class);
    }

    @Test
    public void aCodeRequestThatFailsLetsTheUserAskAgain() throws Exception {
        Registj1Activity step1 = open(Registj1Activity.class, new Intent());
        step1.findViewById(R.id.phone_tab).performClick();
        type(step1, R.id.phone_edit, "13900000007");
        Regist_zhaohuimima reset = open(Regist_zhaohuimima.class, new Intent());
        type(reset, R.id.et_phone, "13800000001");
        CharSequence label = reset.sendCodeButton.getText();
        String proxyPort = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening there,
        // so requests sent through the proxy fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Counting toasts before the click lets the wait see a new toast even when its text
            // repeats an earlier one.
            int toasts = ShadowToast.shownToastCount();
            step1.findViewById(R.id.send_code_button).performClick();
            assertTrue(Flow.until(() -> ShadowToast.shownToastCount() > toasts, 10000));
            reset.sendCodeButton.performClick();
            // After the failure the reset screen's button must be enabled again with its original
            // label, so the user can request another code.
            assertTrue(Flow.until(() -> reset.sendCodeButton.isEnabled() && label.equals(reset.sendCodeButton.getText()), 10000));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        // A failed request must leave openId unset.
        assertNull(step1.openId);
    }
}
