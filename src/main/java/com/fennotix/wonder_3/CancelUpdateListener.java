/*
 * Cancels the dialog whose button was clicked and takes no other action, leaving follow-up to the
 * dialog's cancel listener.
 */
package com.fennotix.wonder_3;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
  private final LodgingActivity activity;

  CancelUpdateListener(LodgingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
