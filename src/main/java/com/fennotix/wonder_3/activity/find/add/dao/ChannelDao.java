/*
 * Maps rows of the channel table to ChannelBean objects and back, each row pairing a parent
 * channel with one child. Reads go through queryAllOrdered on the shared static instance and copy
 * six string columns per cursor row into a new bean. Writes build ContentValues from the same six
 * columns and insert them. getInstance must run before either read method, since those reads use
 * the static instance rather than the object they are called on.
 */
package com.fennotix.wonder_3.activity.find.add.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennotix.wonder_3.activity.find.add.db.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的数据库操作
 * <br>===============================
 */
public class ChannelDao extends BaseDbDao {
    public String table = "channel";
    private String idColumn = "";
    private String titleColumn = "title";
    private String sortIdColumn = "sort_id";
    private String childIdColumn = "child_id";
    private String childTitleColumn = "child_title";
    private String childSortIdColumn = "child_sort_id";
    /**
     * Created lazily by getInstance and reused afterwards, so the Context given on the first call
     * is the one kept.
     */
    static ChannelDao instance;

    public ChannelDao(Context context) {
        super(context);
    }

    public static ChannelDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDao(context);
        }
        return instance;
    }


    /**
     * 取得所有CHANNEL数据, 按id分组
     */
    public List getChannels() {
        // The column is passed as GROUP BY, not ORDER BY, so rows sharing a value there collapse
        // into one result row and no sort order is requested.
        Cursor cursor = instance.queryAllOrdered(table, idColumn);
        List<ChannelBean> items = new ArrayList<ChannelBean>();
        while (cursor.moveToNext()) {
            ChannelBean item = new ChannelBean();
            item.setChannelId(cursor.getString(cursor.getColumnIndex(idColumn)));
            item.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
            item.setSortId(cursor.getString(cursor.getColumnIndex(sortIdColumn)));

            item.setChildId(cursor.getString(cursor.getColumnIndex(childIdColumn)));
            item.setChildTitle(cursor.getString(cursor.getColumnIndex(childTitleColumn)));
            item.setChildSortId(cursor.getString(cursor.getColumnIndex(childSortIdColumn)));
            items.add(item);
        }
        return items;
    }

    /**
     * 添加一条数据
     */
    public void addChannel(ChannelBean bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(idColumn, bean.getChannelId());
        initialValues.put(titleColumn, bean.getTitle());
        initialValues.put(sortIdColumn, bean.getSortId());
        initialValues.put(childIdColumn, bean.getChildId());
        initialValues.put(childTitleColumn, bean.getChildTitle());
        initialValues.put(childSortIdColumn, bean.getChildSortId());
        // insert ends in insertOrThrow, so a rejected row raises SQLException instead of returning
        // -1.
        insert(table, initialValues);
    }


    /**
     * 取得所有CHANNEL数据
     */
    public List getAllChannels() {
        // A null group means no grouping, so every stored row comes back as one bean.
        Cursor cursor = instance.queryAllOrdered(table, null);
        List<ChannelBean> items = new ArrayList<ChannelBean>();
        while (cursor.moveToNext()) {
            ChannelBean item = new ChannelBean();
            item.setChannelId(cursor.getString(cursor.getColumnIndex(idColumn)));
            item.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
            item.setSortId(cursor.getString(cursor.getColumnIndex(sortIdColumn)));

            item.setChildId(cursor.getString(cursor.getColumnIndex(childIdColumn)));
            item.setChildTitle(cursor.getString(cursor.getColumnIndex(childTitleColumn)));
            item.setChildSortId(cursor.getString(cursor.getColumnIndex(childSortIdColumn)));
            items.add(item);
        }
        return items;
    }

    /**
     * 删除所有数据
     */
    public int deleteAll() {
        // A null where clause deletes every row; the return value is the number of rows removed.
        return delete(table, null, null);
    }

}
