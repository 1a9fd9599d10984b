/*
 * Holds a table entry's id and date, captured at bind time. On click it starts Xd_Table_Activity
 * from the adapter's context with these values as the extras id and xd_date.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.wonder.Xd_Table_Activity;

class TableItemClickListener implements View.OnClickListener{
    final TableAdapter adapter;
    private final String tableId;
    private final String xdDate;

    TableItemClickListener(TableAdapter adapter, String id, String xd_date) {
        this.adapter = adapter;
        this.tableId = id;
        this.xdDate = xd_date;
    }

    @Override
    public void onClick(View v) {
        // 点击条目，携带 id 和 xd_date 打开 Xd_Table_Activity
        Intent intent = new Intent(adapter.context, Xd_Table_Activity.class);
        intent.putExtra("id", tableId);
        intent.putExtra("xd_date", xdDate);
        adapter.context.startActivity(intent);
    }
}
