/*
 * Long-press listener that asks StaticPhotoPagerAdapter to show its popup for one image path,
 * fixed when the listener is built.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.view.View;

class LongClickSaveListener implements View.OnLongClickListener {

    final StaticPhotoPagerAdapter adapter;
    String path;

    public LongClickSaveListener(StaticPhotoPagerAdapter staticPhotoPagerAdapter, String s) {
        adapter = staticPhotoPagerAdapter;
        path = s;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false, so the long press is not marked consumed and the view may still handle
        // it.
        adapter.showPopup(view, path);
        return false;
    }
}
