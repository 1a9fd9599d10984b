/*
 * Caches the child views of one schedule row so that a reused row needs no repeated lookups. Right
 * after the lookups, the constructor scales the size and spacing of those views through the owning
 * MemberAdapter's helper. The host is read only to reach that helper, and the sizing runs once for
 * each holder that is built.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class ScheduleHolder {
    final MemberAdapter host;
	RelativeLayout topPanel;
    LinearLayout middlePanel;
    RelativeLayout bottomPanel;
    TextView titleText;
    TextView timeText;
    RelativeLayout rightPanel;
    TextView statusText;
    ImageView icon;
    TextView countText;
    View iconView;
    RelativeLayout badgePanel;

    // 构造函数
    public ScheduleHolder(MemberAdapter memberAdapter, View itemView) {
        this.host = memberAdapter;
        this.topPanel = (RelativeLayout) itemView.findViewById(R.id.layout);
        this.middlePanel = (LinearLayout) itemView
                .findViewById(R.id.forward_record_item_layout_ll);
        this.bottomPanel = (RelativeLayout) itemView
                .findViewById(R.id.record_feedback_ll);
        this.titleText = (TextView) itemView
                .findViewById(R.id.forward_record_item_content_tv);
        this.timeText = (TextView) itemView
                .findViewById(R.id.forward_record_item_stime_tv);
        this.rightPanel = (RelativeLayout) itemView
                .findViewById(R.id.forward_record_item_ll_right);
        this.badgePanel = (RelativeLayout) itemView
                .findViewById(R.id.item_message_bottom_rl);
        this.statusText = (TextView) itemView
                .findViewById(R.id.tv_news_status);
        this.icon = (ImageView) itemView.findViewById(R.id.record_bottom_iv);
        this.countText = (TextView) itemView
                .findViewById(R.id.forward_record_item_customer_count_tv);
        // Looks up the same id as icon, so both fields refer to one view.
        this.iconView = itemView
                .findViewById(R.id.record_bottom_iv);

        // Must run after every lookup above, since animateViews reads these fields and would
        // otherwise pass null views.
        animateViews();
    }

    // 按屏幕适配各控件的尺寸和边距
    public void animateViews() {
        host.helper.adaptRelativeLayout(topPanel, 0.0f, 500.0f, 0.0f, 20.0f, 20.0f, 0.0f);
        host.helper.adaptRelativeLayout(middlePanel, 0, 0, 23.0f, 15.0f, 0.0f, 0.0f);
        host.helper.adaptLinearLayout(timeText, 0.0f, 0.0f, 0.0f, 22.0f, 0.0f, 0.0f);
        host.helper.adaptRelativeLayout(rightPanel, 0, 0, 17.0f, 15.0f, 15.0f, 15.0f);
        host.helper.adaptRelativeLayout(bottomPanel, 0, 59.0f, 0, 0, 0, 0);
        host.helper.adaptRelativeLayout(countText, 0, 0, 0, 0, 10.0f, 0);
        host.helper.adaptRelativeLayout(badgePanel, 104.0f, 103.0f, 0, 0, 0, 0);
        host.helper.adaptRelativeLayout(statusText, 0, 0, 0, 0, 20.0f, 15.0f);
    }

}
