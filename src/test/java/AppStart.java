/*
 * A Robolectric run that starts backend.Backend and optionally signs in. With wonder.user set, it
 * fills the LoginActivity fields, clicks the login button, and prints Flow.nextScreen's result
 * with the latest toast. It then builds the package's launch activity and, in a loop, takes each
 * next intent from Flow.nextActivity and builds that activity too. At the end it prints the last
 * activity, its visible texts, any open dialog's texts and the latest toast.
 */
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -B test -Dtest=AppStart; not one of the tests): starts the server replacement, builds the activity
 * that the manifest's MAIN/LAUNCHER intent names, lets the app's own start run (version check, automatic sign-in),
 * follows each screen the app opens and prints the screen it reaches with the texts it shows.
 * With -Dwonder.user=... -Dwonder.password=... it first signs in through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so the app's first requests can be answered.
        backend.Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("wonder.user");
        if (user != null) {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((TextView) login.findViewById(R.id.et_login_account)).setText(user);
            ((TextView) login.findViewById(R.id.et_login_password)).setText(System.getProperty("wonder.password", ""));
            shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_login_password));
            login.findViewById(R.id.btn_login).performClick();
            System.out.println("sign-in as " + user + " -> " + Flow.nextScreen(15000) + " " + toast());
        }
        // getLaunchIntentForPackage gives the MAIN/LAUNCHER intent, or null when the package has
        // none, in which case the loop is skipped.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Stops on a null intent or on one without an explicit component; the latter is printed
        // below as what the app asks for.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("start: " + intent.getComponent().getClassName());
            // The intent is passed on so its extras reach the activity; setup() takes it through
            // create, start and resume.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = Flow.nextActivity(6000);
        }
        if (intent != null) System.out.println("the app asks for: " + intent);
        System.out.println("reached: " + (screen == null ? "-" : screen.getClass().getName()));
        System.out.println("texts: " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        System.out.println("toast: " + toast());
    }

    private static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        // A missing toast prints as an empty string.
        return t == null ? "" : t;
    }

    /**
     * Depth-first collection of the non-empty texts of shown views. A hidden view's whole subtree
     * is skipped, and buttons are TextViews, so their labels are included.
     */
    private static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
