package com.fennotix.wonder_3.activity.info;

import android.view.View;
import android.widget.LinearLayout;

class ToggleBottomPanelListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    ToggleBottomPanelListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When autoScroll is true, the panel is expanded: bottomLayout grows to 300 and
        // extraLayout is shown. Otherwise it shrinks back to 120 and extraLayout is hidden. The
        // flag flips on every click.
        if (activity.autoScroll) {
            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) activity.bottomLayout.getLayoutParams();
            activity.layoutScaler.scale(activity.bottomLayout, 0f,
                    300f, 0f, 0f, 0f, 0f);
            activity.extraLayout.setVisibility(View.VISIBLE);
            activity.autoScroll = false;
        } else {
            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) activity.bottomLayout.getLayoutParams();
            activity.layoutScaler.scale(activity.bottomLayout, 0f,
                    120f, 0f, 0f, 0f, 0f);
            activity.extraLayout.setVisibility(View.GONE);
            activity.autoScroll = true;
        }
    }
}
