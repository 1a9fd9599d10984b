/*
 * Drives the profile editing screens under Robolectric against the in-process backend, then checks
 * both the server's users row and the local cache. Each test starts from Backend.reset and a
 * sign-in with the same phone number, so the assertions compare against the seeded parent: pid
 * 101, name 张妈妈 and the seed avatar path. The main test edits the nickname, the sex and the avatar
 * in turn on one activity controller. The other two tests stay on the nickname screen and check
 * its refusals, first of an empty entry and then of a change made with no network.
 */
package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static com.fennotix.wonder_3.activity.mine.MineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.mine.bianjiziliao.NiChengActivity;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EditInformationActivityTest {

    @Before
    public void setUp() {
        // Resetting first keeps rows that one test writes, such as a changed name, out of the next
        // test.
        Backend.reset();
        Flow.signIn("13800000001");
        // The avatar steps below save and crop picture files, and they run with external storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void savesTheParentsNameSexAndAvatar() {
        // setup() runs create, start and resume, so the screen already shows the cached profile
        // before the first click.
        ActivityController<EditInformationActivity> c = Robolectric.buildActivity(EditInformationActivity.class).setup();
        EditInformationActivity a = c.get();
        // A cache bound to the activity lets the sex step poll the stored value instead of a view.
        UserInfoCache cache = new UserInfoCache(a);

        click(a, R.id.edit_information_change_nick_row);
        // The nickname row starts NiChengActivity and passes the current name in the UCData extra.
        Intent nickIntent = shadowOf(a).getNextStartedActivity();
        assertEquals("张妈妈", nickIntent.getStringExtra("UCData"));
        // Robolectric only records the started intent, so the nickname screen is built from it by
        // hand.
        NiChengActivity nick = Robolectric.buildActivity(NiChengActivity.class, nickIntent).setup().get();
        ((EditText) nick.findViewById(R.id.nickname_input)).setText("朵朵妈妈");
        click(nick, R.id.button_forward);
        // until polls for up to 10000 ms; the screen finishing marks the save as done.
        assertTrue(until(nick::isFinishing, 10000));
        // Pausing and resuming the profile screen makes it show the edited name, as coming back
        // from the nickname screen would.
        c.pause().resume();
        assertEquals("朵朵妈妈", ((TextView) a.findViewById(R.id.edit_information_tv_name)).getText().toString());

        click(a, R.id.edit_information_change_sex_row);
        latestPopup().getContentView().findViewById(R.id.male_row).performClick();
        // The male row saves the choice on the server, so the test waits until the cache holds 男
        // before it reads the view.
        assertTrue(until(() -> "男".equals(cache.getSex()), 10000));
        assertEquals("男", ((TextView) a.findViewById(R.id.edit_information_tv_phone)).getText().toString());

        click(a, R.id.edit_information_avatar_row);
        latestPopup().getContentView().findViewById(R.id.takePicFromGalleryButton).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        // The avatar path needs two results in order: the gallery pick returns a content Uri, and
        // that result makes the screen start a crop.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop result carries the bitmap in the data extra, and that bitmap is what gets
        // uploaded.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        awaitToast("头像上传成功！！！");
        // the uploaded picture (40 px; the seed's avatar has 32) is shown, fetched from its server URL
        ImageView avatar = (ImageView) a.findViewById(R.id.edit_information_avatar);
        assertTrue(until(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40, 10000));

        // The server row must hold all three edits. The avatar must differ from the seed's path
        // and match what the cache stored.
        Map<String, Object> user = row("users", "pid", "101");
        assertEquals("朵朵妈妈", user.get("name"));
        assertEquals("男", user.get("sex"));
        assertNotEquals("/upload/seed/p101.png", user.get("avatar"));
        assertEquals(user.get("avatar"), UserInfoCache.getAvatar(a));
    }

    @Test
    public void refusesAnEmptyNickname() {
        // This screen is started with no intent, so there is no UCData extra and the input stays
        // empty when forward is pressed.
        NiChengActivity nick = Robolectric.buildActivity(NiChengActivity.class).setup().get();
        click(nick, R.id.button_forward);
        assertEquals("请输入新的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void keepsTheNameWhenOffline() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the screen see no connection, so the name is
        // refused before any request.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NiChengActivity nick = Robolectric.buildActivity(NiChengActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.nickname_input)).setText("新名字");
        click(nick, R.id.button_forward);
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
        // Neither the cache nor the server row changes.
        assertEquals("张妈妈", UserInfoCache.getName(ctx));
        assertEquals("张妈妈", row("users", "pid", "101").get("name"));
    }
}
