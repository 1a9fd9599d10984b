/*
 * Runs after a save attempt on the thread of the adapter's handler, closing the popup and toasting
 * the result text followed by the DCIM folder and file name.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

class PhotoSaveHandler extends Handler {

    final PhotoPagerAdapter adapter;

    PhotoSaveHandler(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.popupWindow.dismiss();
        Toast.makeText(adapter.context, adapter.saveResultMessage + CommonUtil.getDcimWonderDir(adapter.context) + adapter.currentFileName, Toast.LENGTH_SHORT).show();
    }

}
