/*
 * Feeds one row of the download shelf: a window of up to three DownloadInfo entries taken from the
 * full list by page number. For each cell it binds a BookViewHolder, loads the cover from the book
 * record, sets the holder as click and long-click listener, and gives the download a new
 * DownloadProgressListener tagged with that holder so progress redraws the cell. It also removes
 * downloads and opens books for its holders, and reports to the reload and data listeners set by
 * the row adapter.
 */
package com.fennotix.wonder_3.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.tools.httputils.download.download.DownloadInfo;
import com.tools.httputils.download.download.DownloadManager;
import com.tools.httputils.download.listener.DownloadListener;
import com.fennotix.arbook.activity.ar.MainActivity;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.io.File;
import java.util.List;

public class DownloadGridAdapter extends BaseAdapter {
    private String TAG = DownloadGridAdapter.class.getSimpleName();
    Context context;
    /**
     * The full list shared with the row adapter and every other row; cells index into it by
     * absolute position.
     */
    List items;
    private int page;
    private final int ITEMS_PER_ROW = 3;
    private String rootPath;
    DownloadManager downloadManager;
    ScreenAdapter screenScaler;
    BookDao bookDao;


    private ReloadListener reloadListener;
    DataChangedListener dataListener;

    private AWonderBitmap imageLoader;

    public DownloadGridAdapter(Context context, String rootPath, DownloadManager downloadManager,
                               List items, BookDao bookDao, int page, String resourceRoot) {
        this.context = context;
        this.rootPath = rootPath;
        this.downloadManager = downloadManager;
        this.items = items;
        this.page = page;
        screenScaler = new ScreenAdapter(context);
        this.bookDao = bookDao;
        imageLoader = AWonderBitmap.create(context);
    }

    /**
     * Pauses the task first, then deletes the record's location directory unless it is null or
     * empty, removes the task for all users and finally deletes the record itself.
     */
    void removeDownload(DownloadInfo downloadInfo) {
        downloadManager.pauseTask(downloadInfo.getUrl());
        RemindRecord remindRecord = bookDao.getBookByUrl(downloadInfo.getUrl());
        String path = remindRecord.getLocation();
        if (path != null && !TextUtils.equals(path, "")) {
            File file = new File(path);
            CommonUtil.deleteRecursively(file);
        }
        downloadManager.removeTaskForAllUser(downloadInfo.getUrl());
        bookDao.deleteBookByCode(remindRecord);
    }

    /**
     * Starts MainActivity with the bare resource name and storage path, then calls reload, which
     * expects setReloadListener to have been called.
     */
    final void openBook(String location, String resourceName) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("resource_name", resourceName);
        intent.putExtra("sdpath", location);
        context.startActivity(intent);
        reloadListener.reload();
    }

    /**
     * Maps a cell position to the shared list: page 2, position 1 reads index 2 * 3 + 1 = 7.
     */
    public DownloadInfo getDownloadInfo(int position) {
        return (DownloadInfo) items.get(page * ITEMS_PER_ROW + position);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setDataListener(DataChangedListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public int getCount() {
        // A row shows three cells, or fewer for the last row: with 7 items page 1 gives 3 and page
        // 2 gives 7 - 6 = 1.
        return items.size() - page * ITEMS_PER_ROW < ITEMS_PER_ROW ?
                items.size() - page * ITEMS_PER_ROW : ITEMS_PER_ROW;
    }

    @Override
    public Object getItem(int position) {
        return getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return page * ITEMS_PER_ROW + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadInfo downloadInfo = getDownloadInfo(position);
        BookViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_book_download, null);
            holder = new BookViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }
        holder.bind(downloadInfo);

        // The cover URL comes from the record's end-time field; without a record the cover is left
        // as it was.
        RemindRecord book = bookDao.getBookByUrl(downloadInfo.getUrl());
        if (book != null) {
            String imgUrl = book.getEndTime();
            imageLoader.display(holder.cover, imgUrl);
        }
        holder.actionButton.setOnClickListener(holder);
        holder.container.setOnClickListener(holder);
        holder.container.setOnLongClickListener(holder);
        // A fresh listener on each bind replaces the download's previous one, so progress now
        // redraws this holder.
        DownloadListener listener = new DownloadProgressListener(this);
        listener.setUserTag(holder);
        downloadInfo.setListener(listener);
        return convertView;
    }

}
