/*
 * Builds and migrates the database from SQL scripts stored under assets/schema. On first open
 * onCreate runs schema.sql. When the version rises, onUpgrade runs one script per version step, in
 * order.
 */
package com.fennotix.wonder_3.activity.find.add.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 数据库帮助类
 * <br>===============================
 */
public class DbHelper extends SQLiteOpenHelper{
    private Context context;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * 执行某个文件中的sql语句，都放在assets文件夹中
     */
    private void executeScript(SQLiteDatabase db, String fileName) {
        BufferedReader is = null;
        try {
            is = new BufferedReader(new InputStreamReader(context.getAssets()
                    .open("schema/" + fileName)));
            String line = "";
            String str = "";
            while ((line = is.readLine()) != null) {
                // Lines are joined with no separator, so "CREATE TABLE t(" then "id TEXT);"
                // becomes "CREATE TABLE t(id TEXT)".
                str += line;
                if (line.trim().endsWith(";")) {
                    // Every semicolon in the statement is removed before execSQL runs it, and text
                    // after the last line ending in a semicolon never runs.
                    db.execSQL(str.replace(";", ""));
                    str = "";
                }
            }
        } catch (IOException e) {
            // A missing or unreadable script is only logged, so creation goes on without it.
            Log.e("db-error", e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("db-error", e.toString());
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        executeScript(db, "schema.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Records the pre-upgrade version in DbVersion's static field.
            DbVersion.currentVersion = oldVersion;
            int versionGap = newVersion - oldVersion;
            for (int i = 0; i < versionGap; i++) {
                // From version 1 to 3 this runs update1_2.sql, then update2_3.sql.
                executeScript(db, "update" + (oldVersion + i) + "_"
                        + (oldVersion + i + 1) + ".sql");
            }
        }
    }
}
