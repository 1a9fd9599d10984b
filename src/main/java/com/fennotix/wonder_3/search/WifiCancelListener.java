/*
 * Negative button of the non-Wi-Fi download prompt; it cancels the dialog and queues nothing, so
 * the task keeps its state.
 */
package com.fennotix.wonder_3.search;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {

    final BookViewHolder owner;

    WifiCancelListener(BookViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
