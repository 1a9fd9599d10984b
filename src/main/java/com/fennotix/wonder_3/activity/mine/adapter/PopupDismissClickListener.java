/*
 * Closes the adapter's most recent popup on click, leaving the photo unsaved.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final PhotoPagerAdapter adapter;

    PopupDismissClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.popupWindow.dismiss();
    }

}
