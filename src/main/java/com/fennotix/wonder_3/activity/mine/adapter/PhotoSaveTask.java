/*
 * Saves the displayed photo in the background: it names the file after the last URL segment,
 * fetches the bitmap from the loader's cache, writes it through the adapter and then signals
 * PhotoSaveHandler with an empty message.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.IOException;

class PhotoSaveTask implements Runnable{
    
    final PhotoPagerAdapter adapter;
    String photoUrl;
    
    public PhotoSaveTask(PhotoPagerAdapter adapter,String anUrl){
        this.adapter = adapter;
        this.photoUrl = anUrl;
    }
    
    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        try {
            String[] nameSegments = photoUrl.split("/");
            // For a URL ending in ".../photos/p1.jpg" the file name is "p1.jpg".
            adapter.currentFileName = nameSegments[nameSegments.length - 1];
            adapter.currentBitmap = adapter.bitmapLoader.getBitmapFromCache(photoUrl);
            // Only a bitmap already held by the loader's cache is saved; nothing is downloaded
            // here, so a missing one is reported as a failure.
            if (adapter.currentBitmap != null) {
                try {
                    adapter.saveBitmap(adapter.currentBitmap, adapter.currentFileName);
                    adapter.saveResultMessage = "图片已保存至";
                    // The folder refresh runs only after a successful write.
                    CacheDirUtil.refreshDir(adapter.context, CommonUtil.getDcimWonderDir(adapter.context));
                } catch (IOException e) {
                    adapter.saveResultMessage = "图片保存失败！";
                    e.printStackTrace();
                }
            } else {
                adapter.saveResultMessage = "图片保存失败！";
            }
            // Both the success and the failure branch reach this line, so one message is sent
            // after saveResultMessage has been set.
            adapter.saveHandler.sendMessage(adapter.saveHandler.obtainMessage());
        } catch (Exception e) {
            Toast.makeText(adapter.context, "无法链接网络！", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

}
