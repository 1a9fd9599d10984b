/*
 * Sets up the local SQLite database "wonder_show_db" at schema version 2 and creates four tables:
 * show posts, images of those posts, class photo sets and class photos. Each table has an
 * autoincrement client_id as its local key, alongside a server_id from the remote side. On
 * upgrade, only the class photo set table is dropped. onCreate is then re-run, and because every
 * statement uses "if not exists", only that table is rebuilt; the other tables keep their rows.
 */
package com.fennotix.wonder_3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WonderShowDbHelper extends SQLiteOpenHelper{
	public WonderShowDbHelper(Context context) {
		// Raising this version number makes SQLiteOpenHelper call onUpgrade on devices that still
		// hold an older file.
		super(context, "wonder_show_db", null, 2);//修改表结构后版本升为2
	}
	/**
	 * SQLiteOpenHelper runs this once, when the database file is first created; onUpgrade also
	 * calls it to recreate dropped tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//秀场动态
		db.execSQL("create table if not exists wondergp_tb("
				+ "client_id integer primary key autoincrement,"
				+ "server_id varchar(10),"
				+ "create_time varchar(20),"
				+ "creater_id varchar(10),"
				+ "creater_name varchar(20),"
				+ "creater_avatar varchar(255),"
				+ "creater_role varchar(10),"
				+ "remark varchar(255),"
				+ "allow_del varchar(10),"
				+ "is_digg_good varchar(10),"
				+ "digg_count varchar(10),"
				+ "common_count varchar(10),"
				+ "type varchar(10),"//版块类型
				+ "school_id varchar(10),"//所属学校ID
				+ "user_id varchar(10))");//所属用户ID（被添加孩子ID）
		
		//秀场动态图片
		db.execSQL("create table if not exists wondergpimg_tb("
				+ "client_id integer primary key autoincrement,"
				+ "wlv_server_id varchar(10),"					
				+ "server_id varchar(10),"
				+ "original_path varchar(255),"
				+ "thumb_path varchar(255),"
				+ "type varchar(10),"//版块类型
				+ "school_id varchar(10),"//所属学校ID
				+ "user_id varchar(10))");//所属用户ID（被添加孩子ID）
		
		//班级相册图片集
		db.execSQL("create table if not exists wonder_classphoto_tb("
				+ "client_id integer primary key autoincrement,"
				+ "server_id varchar(10),"
				+ "create_time varchar(10),"
				+ "title varchar(255),"
				+ "logo_url varchar(255),"
				+ "remark varchar(255),"
				+ "child_count varchar(3),"
				+ "type varchar(10),"
				+ "user_id varchar(10),"//所属用户ID（被添加孩子ID）
				+ "child_id varchar(10),"
				+ "class_id varchar(10)," //班级ID
				+ "week varchar(10))"); //周数
			
		//班级相册图片
		db.execSQL("create table if not exists wonder_photo_tb("
				+ "client_id integer primary key autoincrement,"
				+ "server_id varchar(10),"
				+ "create_time varchar(10),"
				+ "original_path varchar(255),"
				+ "thumb_path varchar(255),"
				+ "remark varchar(255),"
				+ "title varchar(255),"
				+ "type varchar(10)," //版块类型
				+ "user_id varchar(10)," //所属用户ID（被添加孩子ID）
				+ "child_id varchar(10),"
				+ "class_id varchar(10)," //班级ID
				+ "c_server_id varchar(10))");//图片集serverid
	}
	/**
	 * Only wonder_classphoto_tb loses its data here; its rows are gone and must be fetched again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion != oldVersion) {
			//删除班级相册图片集表后重建
			db.execSQL("drop table wonder_classphoto_tb;");
			// The three tables that were not dropped already exist, so their create statements do
			// nothing.
			onCreate(db);
		}		
	}
}
