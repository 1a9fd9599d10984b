/*
 * Positive button of the non-Wi-Fi prompt: queues the download with the listener that the grid
 * adapter attached to the info.
 */
package com.fennotix.wonder_3.search;

import android.content.DialogInterface;

class WifiConfirmListener implements DialogInterface.OnClickListener {

    final BookViewHolder owner;

    WifiConfirmListener(BookViewHolder owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.adapter.downloadManager.addTask(owner.info.getUrl(),
                owner.info.getListener());
    }

}
