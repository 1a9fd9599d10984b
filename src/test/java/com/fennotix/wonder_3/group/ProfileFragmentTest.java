/*
 * Tests the profile tab hosted through Area3Accounts. The first test gives seed parent 101 a
 * second child, 502, by editing the Backend's children table before sign-in. It then steps through
 * the children with the next button, checking the shown name and the cached login child, and
 * follows the rows to their screens. The second walks the avatar flow from the popup through a
 * gallery pick and a crop to an upload whose path lands in the child cache. The third checks that
 * a guest's rows lead to the sign-in screen.
 */
package com.fennotix.wonder_3.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.activity.mine.AddBaoBaoActivity;
import com.fennotix.wonder_3.activity.mine.EditInformationActivity;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.util.Map;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String next(ProfileFragment f) {
        // Pops the next intent started from the hosting activity and returns its target class
        // name; it fails with a NullPointerException if nothing was started.
        return shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedInChildIsShownAndTheButtonsMoveBetweenChildren() {
        Backend.reset();
        // The change is made before signIn, so the sign-in sees both children.
        for (Map<String, Object> c : Backend.table("children")) if ("502".equals(c.get("cid"))) c.put("pid", "101");
        Flow.signIn("13800000001");   // a parent of two children: 501 and 502
        Bundle args = new Bundle();
        args.putInt("height", 24);
        ProfileFragment f = Area3Accounts.host(new ProfileFragment(), args);
        TextView name = (TextView) f.getView().findViewById(R.id.profileName);
        // The first child, 501, is shown right after hosting.
        assertEquals("张小朵", name.getText().toString());

        f.getView().findViewById(R.id.profileButtonNext).performClick();
        // One press of next shows the second child.
        assertEquals("李小宝", name.getText().toString());
        // Moving to a child also stores it as the login child in UserInfoCache.
        assertEquals("502", new UserInfoCache(app).getLoginChildId());
        // A second press goes past 502; the guest panel clicked next must then start
        // AddBaoBaoActivity.
        f.getView().findViewById(R.id.profileButtonNext).performClick();
        f.getView().findViewById(R.id.guestPanel).performClick();
        assertEquals(AddBaoBaoActivity.class.getName(), next(f));

        f.getView().findViewById(R.id.rowEditInfo).performClick();
        // The edit row of a signed-in parent opens the edit screen, not sign-in.
        assertEquals(EditInformationActivity.class.getName(), next(f));
    }

    @Test
    public void aCroppedPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        // External storage is reported as mounted for the whole avatar flow that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.reset();
        Flow.signIn("13800000001");
        ProfileFragment f = Area3Accounts.host(new ProfileFragment(), new Bundle());
        f.getView().findViewById(R.id.profileAvatar).performClick();
        // The avatar click opens a PopupWindow, read back as the latest one the application shows.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_picpop_album).performClick();
        // The album button starts a pick intent.
        assertEquals(Intent.ACTION_PICK, shadowOf(f.getActivity()).getNextStartedActivity().getAction());
        // Request code 1000 returns the picked image, and the fragment answers by starting a crop
        // intent.
        f.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("com.android.camera.action.CROP", shadowOf(f.getActivity()).getNextStartedActivity().getAction());

        ShadowToast.reset();
        // Request code 3000 returns the cropped 300x300 bitmap in the data extra, which the
        // fragment then uploads.
        f.onActivityResult(3000, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The upload runs off the main thread, so the toast is polled for.
        assertTrue(until(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals("头像上传成功！！！", ShadowToast.getTextOfLatestToast());
        String avatar = new ChildInfoCache(app).getChildInfo(Area3Accounts.CID).getAvatarPath();
        // The new path is under /upload/ and differs from the seed avatar, so it came from this
        // upload.
        assertTrue(avatar, avatar.startsWith("/upload/") && !avatar.equals("/upload/seed/c501.png"));
    }

    @Test
    public void aGuestsRowsLeadToSignIn() {
        Area3Accounts.guest(app);
        ProfileFragment f = Area3Accounts.host(new ProfileFragment(), new Bundle());
        // Each of the three rows must start IndexActivity for a guest.
        for (int id : new int[]{R.id.guestPanel, R.id.rowEditInfo, R.id.rowSetting}) {
            f.getView().findViewById(id).performClick();
            assertEquals(IndexActivity.class.getName(), next(f));
        }
    }
}
