/*
 * Click listener that closes the activity's popup and clears the reference, so popupWindow must be
 * set when it fires.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    DismissDialogListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
