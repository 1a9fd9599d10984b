/*
 * Click listener that closes the shared photo popup when the view it is attached to is tapped.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.view.View;

/**
 * 关闭popup
 */
class DismissClickListener implements View.OnClickListener {

    final StaticPhotoPagerAdapter adapter;

    DismissClickListener(StaticPhotoPagerAdapter staticPhotoPagerAdapter) {
        adapter = staticPhotoPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        // Goes through the static field, so it closes whichever popup StaticPhotoPagerAdapter
        // holds at click time.
        StaticPhotoPagerAdapter.popupWindow.dismiss();
    }
}
