/*
 * Positive button of the restart dialog shown on a non-Wi-Fi connection; it restarts the download
 * for the cell's current URL.
 */
package com.fennotix.wonder_3.search;

import android.content.DialogInterface;

class RestartConfirmListener implements DialogInterface.OnClickListener {

    final BookViewHolder owner;

    RestartConfirmListener(BookViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.adapter.downloadManager.restartTask(owner.info.getUrl());
    }

}
