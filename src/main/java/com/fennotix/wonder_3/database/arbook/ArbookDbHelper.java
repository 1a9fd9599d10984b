/*
 * Sets up the SQLite database "arbook" at version 1, with four tables: channels, downloaded books,
 * favorite books and search history. Every table has a user_id column, so one file holds rows for
 * several users and each DAO filters by it. onUpgrade does nothing, so raising the version would
 * leave existing tables as they are.
 */
package com.fennotix.wonder_3.database.arbook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ArbookDbHelper extends SQLiteOpenHelper{
	
	public ArbookDbHelper(Context context) {
		super(context, "arbook", null, 1);
	}
	
	/**
	 * search_tb names its key "id" rather than client_id like the other three tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//频道表
		db.execSQL("create table if not exists channel_tb("
				+ "client_id integer primary key autoincrement,"
				+ "server_id varchar(10),"
				+ "user_id varchar(10),"
				+ "channel_name varchar(50),"
				+ "call_name varchar(50),"
				+ "sort_id varchar(10))");
		//已下载绘本列表表
		db.execSQL("create table if not exists book_tb("
				+ "client_id integer primary key autoincrement,"
				+ "server_id varchar(10),"
				+ "user_id varchar(10),"
				+ "book_name varchar(50),"
				+ "face_url varchar(255),"
				+ "down_url varchar(255),"
				+ "state varchar(2),"
				+ "sdcard_path varchar(255),"
				+ "code varchar(255),"
				+ "zip_size varchar(10),"
				+ "parent_path varchar(255))");
		//收藏绘本列表
		db.execSQL("create table if not exists sc_tb("
				+ "client_id integer primary key autoincrement,"
				+ "server_id varchar(10),"
				+ "user_id varchar(10),"
				+ "channel_id varchar(10),"
				+ "face_url varchar(255),"
				+ "price varchar(10),"
				+ "name varchar(50))");
		//搜索记录
		db.execSQL("create table if not exists search_tb("
				+ "id integer primary key autoincrement,"
				+ "user_id varchar(10),"
				+ "search_key varchar(50),"
				+ "date varchar(50))");
	}

	/**
	 * Empty: if the version above is raised, devices keep their old schema, and new columns would
	 * be missing there.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
}
