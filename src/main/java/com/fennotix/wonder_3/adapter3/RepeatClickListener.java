/*
 * Click handler for the repeat button. It hands the view and the row position fixed at bind time
 * to the adapter's repeat listener.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

// 再次提醒点击事件
class RepeatClickListener implements View.OnClickListener {
    final RemindAdapter adapter;
    private final int position;

    RepeatClickListener(RemindAdapter remindAdapter, int position) {
        this.adapter = remindAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.repeatListener.onItemAction(v, position);
    }
}
