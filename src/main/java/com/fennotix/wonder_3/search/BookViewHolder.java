/*
 * Holds the views of one book cell in the download grid and reacts to taps on it. bind stores a
 * DownloadInfo and redraws from its numeric state; the action button pauses, queues or restarts
 * the download through the adapter's DownloadManager, asking first when the connection is not
 * Wi-Fi. A cover tap in state 4 opens the book or starts UnZipService, and a long press asks
 * before deleting. Progress callbacks call refreshState on this holder.
 */
package com.fennotix.wonder_3.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.tools.httputils.download.download.DownloadInfo;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.fennotix.wonder_3.service.unzip.UnZipService;
import com.fennotix.wonder_3.util.CommonUtil;

import java.io.File;

class BookViewHolder implements View.OnClickListener,
        View.OnLongClickListener {
    final DownloadGridAdapter adapter;
    DownloadInfo info;
    RelativeLayout container;
    ImageView cover;
    private RelativeLayout stateLayout;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    Button actionButton;

    public BookViewHolder(DownloadGridAdapter adapter, View convertView) {
        this.adapter = adapter;
        container = (RelativeLayout) convertView.findViewById(R.id.rl_book_container);
        cover = (ImageView) convertView.findViewById(R.id.iv_cover_book);
        stateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_book_progress_container);
        progressLayout = (RelativeLayout) convertView.findViewById(R.id.rl_state);
        actionButton = (Button) convertView.findViewById(R.id.btn_download_action);
        progressBar = (ProgressBar) convertView.findViewById(R.id.pb_book);
        layoutViews();
    }

    /**
     * Scales the cell's views through the adapter's screen adapter from fixed design values, and
     * pads the container by 14 scaled units left and right.
     */
    private void layoutViews() {
        adapter.screenScaler.adaptRelativeLayout(container, 208.0F, 149.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        container.setPadding(adapter.screenScaler.scaleWidth(14), 0, adapter.screenScaler.scaleWidth(14), 0);
        adapter.screenScaler.adaptRelativeLayout(actionButton, 31.0F, 41.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        adapter.screenScaler.adaptRelativeLayout(progressBar, 0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }



    /**
     * Redraws from info, so bind must run first. States 0, 1, 3 and 5 show both layouts with the
     * start drawable, state 2 shows them with the stop drawable, and state 4 hides both and leaves
     * the button as it was; any other state changes neither layout.
     */
    void refreshState() {
        if (info.getState() == 0) {
            progressLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(R.drawable.download_begin);
        } else if (info.getState() == 3) {
            progressLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(R.drawable.download_begin);
        } else if (info.getState() == 5) {
            progressLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(R.drawable.download_begin);
        } else if (info.getState() == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(R.drawable.download_begin);
        } else if (info.getState() == 4) {
            progressLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
        } else if (info.getState() == 2) {
            progressLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(R.drawable.download_stop);
        }
        progressBar.setMax((int) info.getTotalLength());
        progressBar.setProgress((int) info.getDownloadLength());
    }

    public void notifyDataChanged() {
        if (adapter.dataListener != null) {
            adapter.dataListener.notifyDataChanged();
        }
    }

    public void bind(DownloadInfo info) {
        this.info = info;
        refreshState();
    }

    @Override
    public void onClick(View v) {
        // Button taps act on the current state: 2 pauses the task, 0 or 3 queues it, 5 restarts
        // it; other states only redraw.
        if (actionButton == v) {
            if (info.getState() == 2) {
                adapter.downloadManager.pauseTask(info.getUrl());
            } else if (info.getState() == 0
                    || info.getState() == 3) {
                // With no network only a toast is shown; on a non-Wi-Fi connection
                // WifiConfirmListener queues the task only after the user agrees.
                if (CheckNet.checkNet(adapter.context)) {
                    if (!CommonUtil.isWifi(adapter.context)) {
                        new AlertDialog.Builder(adapter.context)
                                .setTitle("AR书架")
                                .setMessage("当前不是wifi，确定下载？")
                                .setPositiveButton("确定", new WifiConfirmListener(this))
                                .setNegativeButton("取消", new WifiCancelListener(this))
                                .create().show();
                    } else {
                        adapter.downloadManager.addTask(info.getUrl(),
                                info.getListener());
                    }
                } else {
                    Toast.makeText(adapter.context, "请连接网络", Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (info.getState() == 5) {//重新下载
                if (CheckNet.checkNet(adapter.context)) {
                    if (!CommonUtil.isWifi(adapter.context)) {
                        // The task is stopped before asking, and RestartConfirmListener restarts
                        // it only if the user agrees; cancelling does not undo the stop.
                        adapter.downloadManager.stopTask(info.getUrl());
                        new AlertDialog.Builder(adapter.context)
                                .setTitle("AR书架")
                                .setMessage("当前不是wifi，确定下载？")
                                .setPositiveButton("确定", new RestartConfirmListener(this))
                                .setNegativeButton("取消", new RestartCancelListener(this))
                                .create().show();
                    } else {
                        adapter.downloadManager.restartTask(info.getUrl());
                    }
                } else {
                    Toast.makeText(adapter.context, "请连接网络", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            // Redraws straight after the action; while a dialog is open the cell still shows the
            // earlier state until a progress callback redraws it.
            refreshState();
        } else if (v == container) {
            // Only state 4 reacts to a cover tap; the record for the URL must exist, since its
            // fields are read without a null check.
            if (info.getState() == 4) {
                String downUrl = info.getUrl();
                RemindRecord book = adapter.bookDao.getBookByUrl(downUrl);
                String downState = book.getLevel();
                String filePath = info.getTargetPath();
                String sdpath = book.getStatus();
                String fileName = info.getFileName();
                // Strips the extension, for example book.zip gives book; the name must contain a
                // dot or substring(0, -1) throws.
                String resourceName = fileName.substring(0, fileName.lastIndexOf("."));
                // The unzip target is the grandparent of the target path: /a/b/c/book.zip has
                // parent /a/b/c and unzip path /a/b.
                File parentFile = new File(new File(filePath).getParent());
                String parent = parentFile.getParent();
                // When the record's level field equals success the book is opened from the
                // record's status path; otherwise it is unpacked first, provided that path exists.
                if (TextUtils.equals(downState, "success")) {
                    adapter.openBook(sdpath, resourceName);
                } else {
                    if (!new File(sdpath).exists())
                        return;
                    long ava = CommonUtil.getAvailableBytes(sdpath);
                    // Available bytes, divided by 1024 with integer division, must reach 12040
                    // plus twice the record's type value: with type 5000 that is 22040, so ava
                    // must be at least 22040 * 1024. A type that does not parse as a long throws.
                    long requiredSize = 12040 + 2 * Long.parseLong(book.getType());
                    if (ava / 1024 >= requiredSize) {
                        Intent intent = new Intent(adapter.context, UnZipService.class);
                        intent.putExtra("down_url", downUrl);
                        intent.putExtra("file_path", filePath);
                        intent.putExtra("file_name", resourceName);
                        intent.putExtra("parent", sdpath);
                        intent.putExtra("unzip_path", parent);
                        adapter.context.startService(intent);
                    } else {
                        Toast.makeText(adapter.context,
                                "SD卡空间不足,请清理手机缓存", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Any long press opens the delete dialog; DeleteConfirmListener does the removal.
        // Returning false reports the long press as not consumed.
        new AlertDialog.Builder(adapter.context).setTitle("AR书架")
                .setMessage("确定删除该图书？")
                .setPositiveButton("确定", new DeleteConfirmListener(this))
                .setNegativeButton("取消", new DeleteCancelListener(this)).create()
                .show();
        return false;
    }
}
