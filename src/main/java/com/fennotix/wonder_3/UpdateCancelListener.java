/*
 * Dialog button listener that cancels its own dialog and never reads the stored activity.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final LodgingActivity activity;

    UpdateCancelListener(LodgingActivity mActy) {
        activity = mActy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
