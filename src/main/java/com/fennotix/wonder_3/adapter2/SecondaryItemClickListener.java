/*
 * Sends a click to the adapter's item listener with the bound position; bindHolder attaches it to
 * the duration view of self voice rows, and the listener must be set first.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

class SecondaryItemClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    private final int position;

    SecondaryItemClickListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.itemClickListener.onItemClick(v, position);

    }

}
