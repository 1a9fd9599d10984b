/*
 * Attached to the view button of completed reminders. On click it opens CheckRemindActivity
 * through the adapter's context and passes the item's alert id under the extra key alert_id.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.wonder.CheckRemindActivity;
import com.fennotix.wonder_3.bean.RemindItem;

// 查看已完成提醒的详情
class RemindCheckListener implements View.OnClickListener {
    final RemindAdapter adapter;
    private final RemindItem item;

    RemindCheckListener(RemindAdapter remindAdapter, RemindItem item) {
        this.adapter = remindAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CheckRemindActivity.class);
        intent.putExtra("alert_id", item.getAlertId());
        adapter.context.startActivity(intent);
    }
}
