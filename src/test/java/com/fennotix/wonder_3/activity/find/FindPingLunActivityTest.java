/*
 * Checks the comment screen of a freshly made post. After the backend is reset and a user signs
 * in, FriendNewsActivityTest.post creates the post, and the screen is opened with its id. Once the
 * progress dialog closes, the list must be empty. Sending empty text must show the empty-content
 * toast. Sending real text must, after waiting, leave exactly one comment with that text in
 * commentList.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.bean.CommentBean;
import com.fennotix.wonder_3.group.Area3Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

/** The comments of a post. */
@RunWith(RobolectricTestRunner.class)
public class FindPingLunActivityTest {

    @Test
    public void aSentCommentShowsInTheReloadedList() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Backend.reset();
        Flow.signIn("13800000001");
        String id = FriendNewsActivityTest.post(ctx, "wonder_group");
        FindPingLunActivity a = Robolectric.buildActivity(FindPingLunActivity.class,
                new Intent(ctx, FindPingLunActivity.class).putExtra("id", id)).setup().get();
        // The dialog closing marks the end of the first load, so the size of 0 is read from the
        // loaded list rather than from one still waiting to be filled.
        assertTrue(until(() -> !a.progressDialog.isShowing(), 10000));
        assertEquals(0, a.commentList.size());

        org.robolectric.Shadows.shadowOf(a).setCurrentFocus(a.commentEdit);
        a.commentEdit.setText("");
        a.findViewById(com.fennotix.wonder_3.R.id.comment_send_button).performClick();
        assertEquals("不能发送空的内容", ShadowToast.getTextOfLatestToast());

        // The same send button is clicked again, now with text; unlike the empty case, the result
        // is awaited because the comment only shows after the list reloads.
        a.commentEdit.setText("真好看");
        a.findViewById(com.fennotix.wonder_3.R.id.comment_send_button).performClick();
        assertTrue(until(() -> a.commentList.size() == 1, 10000));
        assertEquals("真好看", ((CommentBean) a.commentList.get(0)).getComment());
    }
}
