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
        // When scrollToBottom is true, the panel is expanded: bottomContainer grows to 300 and
        // extraPanelContainer is shown. Otherwise it shrinks back to 120 and is hidden. The
        // flag flips on every click.
        if (activity.scrollToBottom) {
            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) activity.bottomContainer.getLayoutParams();
            activity.layoutScaler.adaptLinearLayout(activity.bottomContainer, 0f,
                    300f, 0f, 0f, 0f, 0f);
            activity.extraPanelContainer.setVisibility(View.VISIBLE);
            activity.scrollToBottom = false;
        } else {
            LinearLayout.LayoutParams layoutParams1 =
                    (LinearLayout.LayoutParams) activity.bottomContainer.getLayoutParams();
            activity.layoutScaler.adaptLinearLayout(activity.bottomContainer, 0f,
                    120f, 0f, 0f, 0f, 0f);
            activity.extraPanelContainer.setVisibility(View.GONE);
            activity.scrollToBottom = true;
        }
    }
}
