/*
 * Holds the views of one table row. It resizes the photo, container and badge through the
 * adapter's ScreenAdapter as soon as they are found.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class TableViewHolder {
    final TableAdapter adapter;
    // 定义各个需要赋值的控件
    ImageView photo;
    RelativeLayout container;
    /**
     * Looked up, but TableAdapter never sets its text, so it keeps whatever the layout defines.
     */
    TextView titleText;
    TextView subtitleText;
    ImageView badge;

    // 构造函数，初始化元素
    TableViewHolder(TableAdapter tableAdapter, View itemView) {
        this.adapter = tableAdapter;
        this.photo = (ImageView) itemView
                .findViewById(R.id.member_clerk_photo);
        this.container = (RelativeLayout) itemView
                .findViewById(2131297199);
        this.titleText = (TextView) itemView
                .findViewById(R.id.txt_table_name);
        this.subtitleText = (TextView) itemView
                .findViewById(R.id.txt_table_remark);
        this.badge = (ImageView) itemView
                .findViewById(R.id.ic_table_more);

        // Runs last because animateLayout reads the fields set above. The adapter's helper must
        // already exist, and the TableAdapter constructor creates it before any row is bound.
        animateLayout();
    }

    // 按屏幕适配控件的尺寸和边距
    private void animateLayout() {
        adapter.helper.adaptRelativeLayout(photo, 81.0f, 81.0f, 53.0f, 47.0f, 0.0f, 0.0f);
        adapter.helper.adaptRelativeLayout(container, 0.0f, 0.0f, 0.0f, 25.0f, 0.0f, 0.0f);
        adapter.helper.adaptRelativeLayout(badge, 16.0f, 28.0f, 0.0f, 0.0f, 47.0f, 0.0f);
    }
}
