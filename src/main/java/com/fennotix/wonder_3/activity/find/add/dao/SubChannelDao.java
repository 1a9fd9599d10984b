/*
 * Stores and reads child-channel rows in the channelInfo table, looked up by a uid column. Inserts
 * copy a SubChannelBean's four fields into matching columns. exists and getChildren both select
 * rows whose uid equals the argument: one reports whether any matched, the other turns each match
 * into a bean. Reads go through the static instance, so getInstance must be called before them.
 */
package com.fennotix.wonder_3.activity.find.add.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennotix.wonder_3.activity.find.add.db.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 子频道的数据库操作
 * <br>===============================
 */
public class SubChannelDao  extends BaseDbDao {
    public String table = "channelInfo";
    private String uidColumn = "uid";
    private String parentIdColumn = "parent_id";
    private String childIdColumn = "child_id";
    private String childNameColumn = "child_name";
    static SubChannelDao instance;

    public static SubChannelDao getInstance(Context context) {
        if (instance == null) {
            instance = new SubChannelDao(context);
        }
        return instance;
    }

    public SubChannelDao(Context context) {
        super(context);
    }

    /**
     * 删除子频道
     */
    public int deleteChild(String parent_id, String child_id) {
        // Both ids must match for a row to go: with parent "1" and child "5", only rows holding
        // exactly that pair are deleted, and the count removed is returned.
        return delete(table, parentIdColumn + "=? AND " + childIdColumn + "=? ", new String[]{parent_id, child_id});
    }

    /**
     * 添加一条子频道
     */
    public void addChild(SubChannelBean bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(uidColumn, bean.getUid());
        initialValues.put(parentIdColumn, bean.getParentId());
        initialValues.put(childIdColumn, bean.getChildId());
        initialValues.put(childNameColumn, bean.getChildName());
        insert(table, initialValues);
    }

    /**
     * 查重
     */
    public boolean exists(String uid) {
        boolean exist = false;
        // Any matching row sets exist to true, so several rows with the same uid still give true.
        Cursor cursor = instance.query(table, null, uidColumn + "= ? ", new String[]{uid});
        while (cursor.moveToNext()) {
            if (cursor != null && cursor.getCount() > 0) {
                exist = true;
            }
        }
		cursor.close();
        return exist;
    }

    /**
     * 根据uid获取子频道列表
     */
    public List getChildren(String uid) {
        // No order is requested, so rows arrive in whatever order SQLite returns; the cursor is
        // closed before returning.
        Cursor cursor = instance.query(table, null, uidColumn + "= ? ", new String[]{uid});
        List<SubChannelBean> items = new ArrayList<SubChannelBean>();
        while (cursor.moveToNext()) {
            SubChannelBean item = new SubChannelBean();
            item.setParentId(cursor.getString(cursor.getColumnIndex(parentIdColumn)));
            item.setChildId(cursor.getString(cursor.getColumnIndex(childIdColumn)));
            item.setChildName(cursor.getString(cursor.getColumnIndex(childNameColumn)));
            item.setUid(cursor.getString(cursor.getColumnIndex(uidColumn)));
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
