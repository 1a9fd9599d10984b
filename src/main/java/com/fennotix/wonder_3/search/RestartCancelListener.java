/*
 * Negative button of the restart dialog; it only cancels the dialog, leaving the task as stopTask
 * left it.
 */
package com.fennotix.wonder_3.search;

import android.content.DialogInterface;

class RestartCancelListener implements DialogInterface.OnClickListener {

    final BookViewHolder owner;

    RestartCancelListener(BookViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
