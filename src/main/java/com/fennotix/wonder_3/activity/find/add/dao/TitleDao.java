/*
 * Persists ResourceItem objects, each with an id, title, sort key and checked flag, and reads them
 * back sorted by sort_id. saveAll is the bulk path: for each item it calls exists, then either
 * updateItem, which rewrites only title and sort key, or addItem, which also writes the checked
 * flag. resetChecked and uncheckItem blank the checked flag for every row or for one id. Reads use
 * the static instance, so getInstance must have been called first.
 */
package com.fennotix.wonder_3.activity.find.add.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennotix.wonder_3.activity.find.add.db.BaseDbDao;
import com.fennotix.wonder_3.model.find.ResourceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * TitleDao:数据库操作方法
 * <br>===============================
 */
public class TitleDao  extends BaseDbDao {
    public String table = "";
    private String idColumn = "";
    private String titleColumn = "title";
    private String sortIdColumn = "sort_id";
    private String checkedColumn = "isChecked";
    static TitleDao instance;

    public TitleDao(Context context) {
        super(context);
    }

    public static TitleDao getInstance(Context context) {
        if (instance == null) {
            instance = new TitleDao(context);
        }
        return instance;
    }


    /**
     * 按排序取得所有数据
     */
    public List getAll() {
        // With no where clause every row is returned, in ascending order of the sort_id column.
        Cursor cursor = instance.queryWithOrder(table, null, null, null, sortIdColumn);
        List<ResourceItem> items = new ArrayList<ResourceItem>();
        while (cursor.moveToNext()) {
            ResourceItem item = new ResourceItem();
            item.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
            item.setSortId(cursor.getString(cursor.getColumnIndex(sortIdColumn)));
            item.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
            // The isChecked column is read into the item's expand field, the same field addItem
            // writes back.
            item.setExpand(cursor.getString(cursor.getColumnIndex(checkedColumn)));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * 添加一条数据
     */
    public void addItem(ResourceItem item) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(idColumn, item.getId());
        initialValues.put(titleColumn, item.getTitle());
        initialValues.put(sortIdColumn, item.getSortId());
        initialValues.put(checkedColumn, item.getExpand());
        insert(table, initialValues);
    }

    /**
     * 保存所有用户选择的频道
     */
    public void saveAll(List channels) {
        // Each element is cast to ResourceItem, so an element of another type throws
        // ClassCastException; items before it are already written, since no transaction wraps the
        // loop.
        for (int i = 0; i < channels.size(); i++) {
            ResourceItem item = (ResourceItem) channels.get(i);
            if (exists(item.getId())) {
                // For an existing id the stored checked flag is kept, because updateItem does not
                // touch that column.
                updateItem(item);
            } else {
                addItem(item);
            }
        }
    }

    /**
     * 查重
     */
    public boolean exists(String id) {
        boolean exist = false;
        Cursor cursor = instance.query(table, null,idColumn+"= ? ", new String[]{id});
        while(cursor.moveToNext()){
            if (cursor != null && cursor.getCount() > 0) {
                exist = true;
            }
        }
		cursor.close();
        return exist;
    }

    /**
     * 清除所有数据的选中状态
     */
    public int resetChecked() {
        ContentValues values = new ContentValues();
        // Writes an empty string rather than null, and the null where clause covers every row.
        values.put(checkedColumn, "");
        return update(table, values, null, null);
    }

    /*
    *  強制更新
    */
    public int updateItem(ResourceItem item) {
        ContentValues values = new ContentValues();
        values.put(titleColumn, item.getTitle());
        values.put(sortIdColumn, item.getSortId());
        return update(table, values, idColumn + "= ? ", new String[]{item.getId()});
    }

    /*
    *  清除选中状态
    */
    public int uncheckItem(ResourceItem item) {
        ContentValues values = new ContentValues();
        values.put(checkedColumn, "");
        return update(table, values, idColumn + "= ? ", new String[]{item.getId()});
    }
	
}
