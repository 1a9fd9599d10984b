/*
 * Creates the version-1 database with two tables: one row per pending image in wonder_upload_tb,
 * and one row per feed item in wondergp_tb. UploadDao reads both tables by column index, so the
 * column order here is part of that contract.
 */
package com.fennotix.wonder_3.upload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDbHelper extends SQLiteOpenHelper {

	public UploadDbHelper(Context context) {
		super(context, "wonder_upload_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The columns after id are user_id, type, fid, sourcePath, remark and school_id; UploadDao
		// reads sourcePath at index 4 and remark at index 5.
		db.execSQL("create table if not exists wonder_upload_tb(id integer primary key autoincrement,"
				+ "user_id varchar(10),type varchar(20),fid varchar(10),sourcePath varchar(255),remark varchar(255),"
				+ "school_id varchar(10))");
		db.execSQL("create table if not exists wondergp_tb(client_id integer primary key autoincrement,"
				+ "server_id varchar(10),create_time varchar(20),creater_id varchar(10),creater_name varchar(20),"
				+ "creater_avatar varchar(255),creater_role varchar(10),remark varchar(255),allow_del varchar(10),"
				+ "is_digg_good varchar(10),digg_count varchar(10),common_count varchar(10),type varchar(10),school_id varchar(10),"
				+ "user_id varchar(10),alert_time varchar(20),status varchar(10),title varchar(10))");
	}

	/**
	 * Empty, so raising the version number leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
