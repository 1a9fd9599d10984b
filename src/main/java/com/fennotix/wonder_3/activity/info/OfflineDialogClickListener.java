/*
 * Tapping the offline dialog's confirm view logs out through Offline_dialog_activity.logout.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

class OfflineDialogClickListener implements View.OnClickListener {
    final Offline_dialog_activity activity;

    OfflineDialogClickListener(Offline_dialog_activity activity) {
	this.activity = activity;
    }

    public void onClick(View view) {
	this.activity.logout();
    }
}
