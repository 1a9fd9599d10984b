/*
 * Handles a tap on the middle card of any reminder row, whatever its status. It opens the same
 * CheckRemindActivity screen with the same alert_id extra that RemindCheckListener uses.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.wonder.CheckRemindActivity;
import com.fennotix.wonder_3.bean.RemindItem;

// 转到闹钟详情界面
class RemindDetailListener implements View.OnClickListener {
    final RemindAdapter adapter;
    /**
     * Holds the item itself, captured at bind time, so the row's later index does not matter.
     */
    private final RemindItem item;

    RemindDetailListener(RemindAdapter remindAdapter, RemindItem item) {
        this.adapter = remindAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 点击Card item，携带 alert_id 打开 CheckRemindActivity
        Intent intent = new Intent(adapter.context, CheckRemindActivity.class);
        intent.putExtra("alert_id", item.getAlertId());
        adapter.context.startActivity(intent);
    }
}
