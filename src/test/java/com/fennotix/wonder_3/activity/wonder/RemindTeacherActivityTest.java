/*
 * Covers reminders to a teacher: one is sent, listed, cancelled and then opened after the teacher
 * completes it; a reminder with no teacher is refused; and a failed next-page load leaves the page
 * number unchanged. setUp builds AddRemindActivity with a subject and content already typed, so
 * each test starts from that filled form. The pickers show as popup windows, and awaitPopup tells
 * a new popup from the one before it. Backend.completeAlert marks the reminder done on the server
 * side, standing in for the teacher's reply.
 */
package com.fennotix.wonder_3.activity.wonder;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotix.wonder_3.Flow;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.RemindItem;
import com.fennotix.wonder_3.publishtools.activity.AddRemindActivity;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListViewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Reminders to the teacher: a new one sent, the list, cancelling, the details once the teacher completed it. */
@RunWith(RobolectricTestRunner.class)
public class RemindTeacherActivityTest {

    /**
     * A fresh form each test, with subject and content set and no teacher or time chosen.
     */
    private AddRemindActivity add;

    @Before
    public void setUp() {
        Backend.reset();
        Flow.signIn("13800000001");
        add = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.publish_add_remind_subject_input)).setText("药");
        ((EditText) add.findViewById(R.id.publish_add_remind_content_input)).setText("中午请给孩子吃药");
    }

    /**
     * Returns the latest popup once it differs from before; passing null accepts the first popup
     * shown.
     */
    private static PopupWindow awaitPopup(PopupWindow before) throws Exception {
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before, 10000));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void sendListCancelAndSeeItCompleted() throws Exception {
        add.findViewById(R.id.publish_add_remind_teacher_picker).performClick();
        // Confirming without moving the wheel takes its first item, 陈老师.
        awaitPopup(null).getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("陈老师", ((TextView) add.findViewById(R.id.publish_add_remind_teacher_view)).getText().toString());
        // The teacher popup is kept so the wait for the time picker can tell the new popup apart.
        PopupWindow teachers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        add.findViewById(R.id.publish_add_remind_time_view).performClick();
        awaitPopup(teachers).getContentView().findViewById(R.id.confirm).performClick();
        add.findViewById(R.id.publish_add_remind_publish_button).performClick();
        assertTrue(until(() -> add.isFinishing(), 10000));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> alerts = Backend.table("alerts");
        // The server row stores the chosen teacher as 902 and the typed subject.
        assertEquals("902", alerts.get(0).get("teacher_id"));
        assertEquals("药", alerts.get(0).get("alert_title"));
        String alertId = String.valueOf(alerts.get(0).get("id"));

        final RemindTeacherActivity list = Robolectric.buildActivity(RemindTeacherActivity.class).setup().get();
        // The list shows only the reminder just sent.
        assertTrue(until(() -> list.items.size() == 1 && !list.loadingDialog.isShowing(), 10000));
        assertEquals(alertId, ((RemindItem) list.items.get(0)).getAlertId());

        View row = list.remindAdapter.getView(0, null, list.listView.getRefreshableView());
        row.findViewById(R.id.layout_description_buttom_reply).performClick();
        // The row's reply button cancels the reminder; after the reply the item's status is cancel
        // and the button reads 已取消.
        assertTrue(until(() -> "cancel".equals(((RemindItem) list.items.get(0)).getStatus()), 10000));
        assertEquals("已取消", ((Button) list.remindAdapter.getView(0, null, list.listView.getRefreshableView())
                .findViewById(R.id.layout_description_buttom_reply)).getText().toString());

        // Row 1 of the list is the first reminder (row 0 is the pull header).
        list.listView.getRefreshableView().performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The opened detail screen gets the reminder's id in the alert_id extra.
        assertEquals(alertId, open.getStringExtra("alert_id"));

        // The reminder is completed on the server before the detail screen loads, so its first
        // load already reads status complate and the reply text.
        Backend.completeAlert(alertId, "已喂药");
        final CheckRemindActivity detail = Robolectric.buildActivity(CheckRemindActivity.class, open).setup().get();
        assertTrue(until(() -> "complate".equals(detail.remindData.getStatus()) && !detail.loadingDialog.isShowing(), 10000));
        assertEquals("中午请给孩子吃药", ((TextView) detail.findViewById(2131297223)).getText().toString());
        assertEquals("已喂药", ((TextView) detail.findViewById(2131297236)).getText().toString());
        // The hidden part of the details is shown once the reminder is complete.
        assertEquals(View.VISIBLE, detail.hiddenLayout.getVisibility());
    }

    @Test
    public void aReminderWithoutATeacherIsNotSent() throws Exception {
        // Publishing before any teacher is picked is stopped with a toast, and no alerts row is
        // written.
        add.findViewById(R.id.publish_add_remind_publish_button).performClick();
        assertEquals("请选择要提醒的老师", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.table("alerts").isEmpty());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() throws Exception {
        final RemindTeacherActivity list = Robolectric.buildActivity(RemindTeacherActivity.class).setup().get();
        assertTrue(until(() -> !list.loadingDialog.isShowing(), 10000));
        // Clearing the network makes the next-page request fail.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The drag from 450 to 50 asks for the next page.
        PullToRefreshListViewTest.drag(list.listView, 450, 50);
        assertFalse(list.listView.isRefreshing());
        // After the failure the refresh has ended and pageNo is still 1, so the next pull asks for
        // that same page again.
        assertEquals(1, list.pageNo);
    }
}
