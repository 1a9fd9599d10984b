/*
 * Handles the cancel action on a reminder card: with the network available, it posts a "cancel"
 * status request for that row's alert id, sends the reply to the activity's deleteHandler, and
 * stores the tapped position in the activity's totalCount field.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.View;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.adapter3.OnCardActionListener;
import com.fennotix.wonder_3.bean.RemindItem;
import com.fennotix.wonder_3.request.AlertStatusRequest;

/**
 * 取消提醒点击事件
 */
class RemindCancelClickListener implements OnCardActionListener {

    final RemindTeacherActivity teacherActivity;

    RemindCancelClickListener(RemindTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onCardAction(View view, int position) {
        if (CheckNet.checkNet(teacherActivity)) {
            // The card position indexes items directly, with no header-row offset as in the item
            // click listener.
            AlertStatusRequest request = new AlertStatusRequest(teacherActivity,
                    teacherActivity.deleteHandler, ((RemindItem) teacherActivity.items.get(position))
                    .getAlertId(), "cancel");
            request.setBaseControlInterface(request);
            request.postRequestParams();
            teacherActivity.totalCount = position;
        }
    }
}
