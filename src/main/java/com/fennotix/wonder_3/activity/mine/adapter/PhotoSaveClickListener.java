/*
 * Starts each save on a new background thread so the file write does not block the UI thread;
 * every click starts a fresh PhotoSaveTask for the captured URL.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.view.View;

class PhotoSaveClickListener implements View.OnClickListener {

    final PhotoPagerAdapter adapter;
    private final String photoUrl;

    PhotoSaveClickListener(PhotoPagerAdapter adapter, String photoUrl) {
        this.adapter = adapter;
        this.photoUrl = photoUrl;
    }

    @Override
    public void onClick(View v) {
        new Thread(new PhotoSaveTask(adapter, photoUrl)).start();
    }

}
