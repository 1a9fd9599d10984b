/*
 * Dialog button listener that only cancels its own dialog; the stored activity is never read.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;

class ExperienceCancelListener implements DialogInterface.OnClickListener {
    final LodgingActivity activity;

    ExperienceCancelListener(LodgingActivity mActy) {
        activity = mActy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
