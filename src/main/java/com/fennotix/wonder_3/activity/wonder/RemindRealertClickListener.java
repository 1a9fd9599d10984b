/*
 * Handles the re-alert action on a reminder row: with the network available, it posts a "realert"
 * status request for that row's alert id and sends the reply to the activity's updateHandler.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.view.View;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.adapter3.OnItemActionListener;
import com.fennotix.wonder_3.bean.RemindItem;
import com.fennotix.wonder_3.request.AlertStatusRequest;

/**
 * 重新提醒点击事件
 */
class RemindRealertClickListener implements OnItemActionListener {
    final RemindTeacherActivity teacherActivity;

    RemindRealertClickListener(RemindTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onItemAction(View view, int position) {
        if (CheckNet.checkNet(teacherActivity)) {
            AlertStatusRequest request = new AlertStatusRequest(teacherActivity,
                    teacherActivity.updateHandler, ((RemindItem) teacherActivity.items.get(position))
                    .getAlertId(), "realert");
            request.setBaseControlInterface(request);
            request.postRequestParams();
            // The position is kept in totalPages, which RemindTeacherHandler2 reads on a 200 reply
            // to mark this same row as re-alerted.
            teacherActivity.totalPages = position;
        }
    }
}
