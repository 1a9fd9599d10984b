/*
 * Applies a re-alert reply to the reminder list: on code 200 it sets the row indexed by the
 * activity's totalPages to status "realert" and redraws the adapter, and other codes change
 * nothing.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.bean.RemindItem;

/**
 * 提醒通知更新Handler
 */
class RemindTeacherHandler2 extends Handler {
    final RemindTeacherActivity teacherActivity;

    RemindTeacherHandler2(RemindTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                RemindItem item = (RemindItem) teacherActivity.items.get(teacherActivity.totalPages);
                item.setStatus("realert");
                teacherActivity.remindAdapter.notifyDataSetChanged();
                break;
        }
    }
}
