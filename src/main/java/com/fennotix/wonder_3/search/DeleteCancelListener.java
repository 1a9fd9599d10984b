/*
 * Negative button of the delete dialog; it only cancels the dialog, so the book and its download
 * stay untouched.
 */
package com.fennotix.wonder_3.search;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final BookViewHolder owner;

    DeleteCancelListener(BookViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
