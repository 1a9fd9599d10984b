/*
 * Click listener that opens ImageBucketChooseActivity. It then collapses the bottom panel by
 * rescaling bottomContainer with 120 as its second size value and hiding extraPanelContainer. This
 * matches the collapsed state of the bottom-panel toggle.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fennotix.wonder_3.publishtools.activity.ImageBucketChooseActivity;

class OpenImageChooserListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    OpenImageChooserListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, ImageBucketChooseActivity.class);
        activity.startActivity(intent);
        LinearLayout.LayoutParams layoutParams2 =
                (LinearLayout.LayoutParams) activity.bottomContainer.getLayoutParams();
        activity.layoutScaler.adaptLinearLayout(activity.bottomContainer, 0f,
                120f, 0f, 0f, 0f, 0f);
        activity.extraPanelContainer.setVisibility(View.GONE);
    }
}
