/*
 * Lays out the download shelf as rows of three books, always at least four rows. Each row gets its
 * own DownloadGridAdapter over the same shared list with its row index as page, and this adapter
 * listens to each one: a data change redraws all rows, and a reload, raised after a book opens, is
 * passed on to the GvStartListener.
 */
package com.fennotix.wonder_3.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tools.httputils.download.download.DownloadManager;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class HorizontalRowAdapter extends BaseAdapter implements ReloadListener, DataChangedListener {

    private Context context;
    private BookDao bookDao;
    private String rootPath;
    private String resourceRoot;
    private List items;
    private final int itemsPerRow = 3;
    private final int minRows = 4;
    ScreenAdapter screenScaler;
    private DownloadManager downloadManager;

    private GvStartListener gvStartListener;

    public HorizontalRowAdapter(Context context, String rootPath, DownloadManager downloadManager,
                                List items, BookDao bookDao, String resourceRoot) {
        this.context = context;
        this.rootPath = rootPath;
        this.downloadManager = downloadManager;
        this.items = items;
        screenScaler = new ScreenAdapter(context);
        this.resourceRoot = resourceRoot;
        this.bookDao = bookDao;
    }

    public List getRowItems(int position) {
        return null;
    }

    @Override
    public void reload() {
        if (gvStartListener != null) {
            gvStartListener.onGvStart();
        }
    }

    public void setGvStartListener(GvStartListener listener) {
        gvStartListener = listener;
    }

    /**
     * Called through a grid cell after a deletion; it makes every row rebuild its grid adapter.
     */
    @Override
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Rows are size / 3 rounded up, raised to minRows: 7 items give 7 / 3 + 1 = 3 and show 4 rows;
     * 15 items give 5.
     */
    @Override
    public int getCount() {
        int size = 0;
        if (items.size() % itemsPerRow == 0) {
            size = items.size() / itemsPerRow;
        } else {
            size = items.size() / itemsPerRow + 1;
        }
        return size >= minRows ? size : minRows;
    }

    @Override
    public Object getItem(int position) {
        return getRowItems(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RowViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_row_download, null);
            holder = new RowViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }
        // A new grid adapter is built on every call, so a recycled row view always shows the page
        // for its current position.
        DownloadGridAdapter adapter = new DownloadGridAdapter(context, rootPath, downloadManager,
                items, bookDao, position, resourceRoot);
        adapter.setReloadListener(this);
        adapter.setDataListener(this);
        holder.list.setAdapter(adapter);
        return convertView;
    }
}
