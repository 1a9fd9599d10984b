/*
 * Click handler for a reminder's cancel button. It hands the clicked view and the row position
 * fixed at bind time to the adapter's cancel listener.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

// 取消提醒点击事件
class CancelClickListener implements View.OnClickListener {
    final RemindAdapter adapter;
    private final int position;

    CancelClickListener(RemindAdapter remindAdapter, int position) {
        this.adapter = remindAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.cancelListener.onCardAction(v, position);
    }
}
