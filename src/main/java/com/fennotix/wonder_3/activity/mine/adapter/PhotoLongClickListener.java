/*
 * On long press opens the adapter's save popup for the URL captured at construction.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {

    String photoUrl;
    final PhotoPagerAdapter adapter;
    
    public PhotoLongClickListener(PhotoPagerAdapter adapter,String anUrl){
        this.adapter = adapter;
        photoUrl = anUrl;
    }
    
    @Override
    public boolean onLongClick(View v) {
       adapter.showPopup(v, photoUrl);
        // Returning false leaves the event unconsumed, so other long-click handling on the view
        // may still run.
        return false;
    }

}
