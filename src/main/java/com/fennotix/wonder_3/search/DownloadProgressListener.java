/*
 * Reports download events for a grid cell: errors and completion show toasts, and progress redraws
 * the BookViewHolder stored as the listener's user tag.
 */
package com.fennotix.wonder_3.search;

import android.widget.Toast;

import com.tools.httputils.download.download.DownloadInfo;
import com.tools.httputils.download.listener.DownloadListener;

public class DownloadProgressListener extends DownloadListener {
    
    final DownloadGridAdapter adapter;
    
    public DownloadProgressListener(DownloadGridAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onError(DownloadInfo downloadInfo, String status, Exception e) {
        if (status != null) {
            Toast.makeText(adapter.context, status, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        String errorPrompt = "下载完成:" + downloadInfo.getTargetPath() + ",点击安装";
        Toast.makeText(adapter.context, errorPrompt, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        // refreshState reads the holder's current info, not the downloadInfo passed in, so a
        // recycled holder redraws the book it is bound to now.
        if (getUserTag() != null) {
            ((BookViewHolder) getUserTag()).refreshState();
        }
    }
    
}
