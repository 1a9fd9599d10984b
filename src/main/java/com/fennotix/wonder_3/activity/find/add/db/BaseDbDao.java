/*
 * Abstract base that each DAO extends to reach one SQLite database file. The constructor builds a
 * DbHelper and opens the writable database at once, which is when the helper's onCreate or
 * onUpgrade runs. The other methods pass their arguments straight to SQLiteDatabase. Each subclass
 * instance opens its own helper on the same "schema.db" file.
 */
package com.fennotix.wonder_3.activity.find.add.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作的基础父类
 * <br>===============================
 */
public abstract class BaseDbDao {

    private DbHelper helper;
    private Context context;
    private SQLiteDatabase database;

    public BaseDbDao(Context context) {
        this.context = context;
        // Version 1 is fixed here; raising it makes DbHelper.onUpgrade run the matching update
        // scripts on the next open.
        helper = new DbHelper(this.context, "schema.db", null, 1);
        database = helper.getWritableDatabase();
    }

    /*
     * 更新有条件的数据
     */
    public int update(String table, ContentValues values, String where,
                      String[] whereArgs) {
        return database.update(table, values, where, whereArgs);
    }

    /*
     * 删除有条件的数据
     */
    public int delete(String table, String where, String[] whereArgs) {
        return database.delete(table, where, whereArgs);
    }

    /*
     * 添加数据
     */
    public long insert(String table, ContentValues initialValues) {
        // With a null nullColumnHack, an empty ContentValues cannot be inserted and throws.
        return insertRow(table, null, initialValues);
    }

    /*
     * 添加数据
     */
    public long insertRow(String table, String nullColumnHack,
                          ContentValues values) {
        return database.insertOrThrow(table, nullColumnHack, values);
    }

    /*
     * 查询有条件的数据
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs) {
        return database.query(table, columns, selection, selectionArgs, null,
                null, null);
    }

    /*
     * 查询有条件且有顺序的数据
     */
    public Cursor queryWithOrder(String table, String[] columns, String where,
                                 String[] whereArgs, String orderBy) {
        return database.query(table, columns, where, whereArgs, null, null,
                orderBy);
    }

    /*
     * 查询所有数据, 按给定的列分组
     */
    public Cursor queryAllOrdered(String table, String groupBy) {
        // The second argument is the GROUP BY column; no ORDER BY is passed, so result order is
        // left to SQLite.
        return database.query(table, null, null, null, groupBy, null, null);
    }
}
