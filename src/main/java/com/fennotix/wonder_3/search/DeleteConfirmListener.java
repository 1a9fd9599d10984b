/*
 * Positive button of the delete dialog: removes the task, files and record for the cell's book,
 * drops it from the shared list, then asks the rows to redraw.
 */
package com.fennotix.wonder_3.search;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final BookViewHolder owner;

    DeleteConfirmListener(BookViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.adapter.removeDownload(owner.info);
        owner.adapter.items.remove(owner.info);
        owner.notifyDataChanged();
    }

}
