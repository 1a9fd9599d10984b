package com.fennotix.wonder_3.activity.wonder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennotix.wonder_3.bean.RemindItem;

/**
 * 提醒通知Item点击事件
 */
class RemindItemClickListener implements AdapterView.OnItemClickListener {
    final RemindTeacherActivity teacherActivity;

    RemindItemClickListener(RemindTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The pull-to-refresh list puts its header row first, so the item is one less. The alert id
        // is passed as the "alert_id" extra.
        String alertId = ((RemindItem) teacherActivity.items.get(position - 1)).getAlertId();
        Intent intent = new Intent(teacherActivity, CheckRemindActivity.class);
        intent.putExtra("alert_id", alertId);
        teacherActivity.startActivity(intent);
    }
}
