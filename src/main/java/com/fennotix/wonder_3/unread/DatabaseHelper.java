/*
 * Defines the SQLite database wonder_db, its table names and column names, and builds the tables
 * when the database is first created. Each of the DAOs creates its own instance and reaches the
 * tables through getReadableDatabase or getWritableDatabase, which run onCreate on a new database
 * or onUpgrade when the stored version is lower than DATABASE_VERSION. The column constants are
 * shared across tables, so one name such as userid or headimg appears in several tables, and the
 * DAOs build much of their SQL from these constants.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older
	 * database, which drops and rebuilds some tables.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "wonder_db";

	public static final String CHATRECORD = "CHAT_RECORD"; // 聊天会话表
	public static final String FRIENDLIST = "FRIENDLIST"; // 好友表
	public static final String CLASSMEMBER = "CLASSMEMBER"; // 班级人员信息表
	public static final String CLASSCHATRECORD = "CHAT_Class_RECORD"; // 班级聊天记录表
	public static final String NOT_READ_RECORD = "NOT_READ_RECORD"; // 未读消息记录
	public static final String CLASS_LIST = "Class_List"; // 班级列表
	public static final String INFORMATION_LIST = "INFORMATION_LIST"; // 通讯表

	// 群组和群组人员信息表
	public static final String GROUPLIST = "GROUPLIST"; // 群列表
	public static final String GROUP_INFO = "GROUP_INFO"; // 群人员信息
	public static final String DOOR_CONTRAL_LIST = "DoorContralList";

	// CHAT_RECORD对应的表字段名称
	public static final String USER_ID = "userid"; // 本人id
	public static final String DEST_USERID = "destUserid"; // 目标id
	public static final String DEST_USERNAME = "destUserName"; // 目标名称
	public static final String CHAT_TYPE = "ChatType"; // 聊天类型
	public static final String CONTENT = "content"; // 聊天内容
	public static final String CONTENT_TYPE = "contenttype"; // 内容类型
	public static final String PET_NAME = "petName"; // 昵称
	public static final String REMARKNAME = "remarkName"; // 备注名称
	public static final String PUBLISH_TIME = "publishTime"; // 编辑时间
	public static final String IS_MYSELF = "isMyself"; // 是不是自己
	public static final String VOICE_LENGTH = "yunyinlen"; // 语音时长
	public static final String SIGNATURE = "signature"; // 个性签名
	public static final String HEADIMG = "headimg"; // 头像
	public static final String ISSUCCESS = "isSuccess"; // 消息是否成功发送
	public static final String SENDNUM = "sendNum"; // 发送编号
	public static final String CLASS_ID = "classid"; // 班级id
	public static final String GROUP_ID = "Groupid"; // 群id

	// INFORMATION_LIST对应的表字段名称
	public static final String FRIEND_ID = "friendID"; // 好友id
	public static final String INFO_EXTRA = "infoType"; // 消息类型
	public static final String INFO_KIND = "lastcontent"; // 最后一条消息内容
	/**
	 * SQLite column names are case-insensitive, so this Userid column and the userid name in
	 * USER_ID refer to the same column of INFORMATION_LIST; existsByFriendAndUser queries it
	 * through USER_ID.
	 */
	public static final String INFO_TITLE = "Userid"; // 监听者的userId
	public static final String INFO_UNREAD_NUm = "infoNum"; // 消息未读数
	public static final String MEMBER_ID = "memberid";// 群人员id

	// DoorControl对应的数据库
	public static final String RECORD_ID = "ID"; // 记录id
	/**
	 * Holds the user id of a door-control record; DoorControlDao counts, filters and pages records
	 * per user through this column.
	 */
	public static final String CARD_ID = "user_id";
	public static final String CHILD_ID = "Child_id";
	public static final String CHILD_AVATAR = "child_avatar";
	public static final String ADD_TIME = "add_time";
	public static final String SLOT_TIME = "slot_time";
	public static final String STATUS = "status";
	public static final String REMARK = "remark";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// CREATE TABLE IF NOT EXISTS makes each statement a no-op for a table that already exists,
		// so onCreate can be rerun from onUpgrade without touching tables that were not dropped.
		// SQLite does not enforce VARCHAR lengths, so longer strings are stored as given.
		String create_sql = "CREATE TABLE IF NOT EXISTS "
				+ CHATRECORD
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ USER_ID
				+ " VARCHAR(10),"
				+ DEST_USERID
				+ " VARCHAR(10),"
				+ DEST_USERNAME
				+ " VARCHAR (20),"
				+ CONTENT
				+ " VARCHAR(50),"
				+ PUBLISH_TIME
				+ " VARCHAR(20),"
				+ IS_MYSELF
				+ " VARCHAR(5),"
				+ CONTENT_TYPE
				+ " INTEGER,"
				+ VOICE_LENGTH
				+ " INTEGER,"
				+ HEADIMG
				+ " VARCHAR (20),"
				+ ISSUCCESS
				+ " INTEGER,"
				+ SENDNUM
				+ " VARCHAR(20)"
				+ ")";
		db.execSQL(create_sql);
		// 本人好友对应表
		String created_sql = "CREATE TABLE IF NOT EXISTS " + FRIENDLIST
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT," + USER_ID
				+ " VARCHAR(10)," + PET_NAME + " VARCHAR(20)," + SIGNATURE
				+ " VARCHAR(50)," + HEADIMG + " VARCHAR(20)," + REMARKNAME
				+ " VARCHAR(20)" + ")";
		db.execSQL(created_sql);
		// 本人所属班的成员列表
		String created_table = "CREATE TABLE IF NOT EXISTS " + CLASSMEMBER
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT," + USER_ID
				+ " VARCHAR(10)," + CLASS_ID + " VARCHAR(10)," + PET_NAME
				+ " VARCHAR(20)," + SIGNATURE + " VARCHAR(50)," + HEADIMG
				+ " VARCHAR(20)," + REMARKNAME + " VARCHAR(20)" + ")";
		db.execSQL(created_table);
		// 班级聊天记录表
		String create_records = "CREATE TABLE IF NOT EXISTS "
				+ CLASSCHATRECORD
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ GROUP_ID
				+ " VARCHAR(10),"
				+ USER_ID
				+ " VARCHAR(10),"
				+ DEST_USERID
				+ " VARCHAR(10),"
				+ DEST_USERNAME
				+ " VARCHAR(20),"
				+ CONTENT
				+ " VARCHAR(50),"
				+ PET_NAME
				+ " VARCHAR(20),"
				+ PUBLISH_TIME
				+ " VARCHAR(20),"
				+ IS_MYSELF
				+ " VARCHAR(5),"
				+ CONTENT_TYPE
				+ " INTEGER,"
				+ VOICE_LENGTH
				+ " INTEGER,"
				+ HEADIMG
				+ " VARCHAR (20),"
				+ ISSUCCESS
				+ " INTEGER,"
				+ SENDNUM
				+ " VARCHAR(20)" + ")";
		db.execSQL(create_records);
		// 未读消息记录表
		String create_noread_table = "CREATE TABLE IF NOT EXISTS "
				+ NOT_READ_RECORD
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ GROUP_ID
				+ " VARCHAR(10)," // 群id
				+ USER_ID
				+ " VARCHAR(10),"
				+ DEST_USERID
				+ " VARCHAR(10),"
				+ DEST_USERNAME
				+ " VARCHAR (20)," // 目标名称
				+ CHAT_TYPE
				+ " VARCHAR(2),"
				+ CONTENT
				+ " VARCHAR(50),"
				+ PET_NAME
				+ " VARCHAR(20),"
				+ PUBLISH_TIME
				+ " VARCHAR(20),"
				+ IS_MYSELF
				+ " VARCHAR(5),"
				+ CONTENT_TYPE
				+ " INTEGER,"
				+ VOICE_LENGTH
				+ " INTEGER,"
				+ HEADIMG
				+ " VARCHAR (20),"
				+ ISSUCCESS
				+ " INTEGER,"
				+ SENDNUM
				+ " VARCHAR(20)" + ")";
		db.execSQL(create_noread_table);
		// 班级列表
		String create_class_list = "CREATE TABLE IF NOT EXISTS " + CLASS_LIST
				+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT," + "Classid"
				+ " VARCHAR(10)," + "ClassName VARCHAR(20)," + "UserId"
				+ " VARCHAR(10)" + ")";
		db.execSQL(create_class_list);
		// 系统消息通知列表
		String create_info_list = "CREATE TABLE IF NOT EXISTS "
				+ INFORMATION_LIST
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ FRIEND_ID
				+ " VARCHAR(10),"
				+ INFO_TITLE
				+ " VARCHAR(10)," // 监听的userId
				+ PET_NAME
				+ " VARCHAR(20),"
				+ HEADIMG
				+ " VARCHAR(20),"
				+ PUBLISH_TIME
				+ " VARCHAR(20), "
				+ REMARKNAME
				+ " VARCHAR(20),"
				+ INFO_KIND
				+ " VARCHAR(20),"
				+ INFO_UNREAD_NUm
				+ " INTEGER,"
				+ INFO_EXTRA
				+ " VARCHAR(2)" + ")";
		db.execSQL(create_info_list);
		// 群组列表
		String create_group_list = "CREATE TABLE IF NOT EXISTS " + GROUPLIST
				+ " (ID INTEGER PRIMARY KEY AUTOINCREMENT," + USER_ID
				+ " VARCHAR(10)," + "count INTEGER ," + SIGNATURE
				+ " VARCHAR(50)," + HEADIMG + " VARCHAR(20)," + REMARKNAME
				+ " VARCHAR(20)" + ")";
		db.execSQL(create_group_list);
		// 群组人员列表
		String create_group_info = "CREATE TABLE IF NOT EXISTS " + GROUP_INFO
				+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT," + GROUP_ID
				+ " VARCHAR(10)," + MEMBER_ID + " VARCHAR(20)" + ")";
		db.execSQL(create_group_info);
		// 门禁列表
		String create_door_control = "CREATE TABLE IF NOT EXISTS "
				+ DOOR_CONTRAL_LIST
				+ "(ID INTEGER PRIMARY KEY,"
				+ CARD_ID
				+ " VARCHAR(10),"
				+ CHILD_ID
				+ " VARCHAR(10),"
				+ CHILD_AVATAR
				+ " VARCHAR(20),"
				+ ADD_TIME
				+ " VARCHAR(20),"
				+ SLOT_TIME
				+ " VARCHAR(20),"
				+ STATUS
				+ " VARCHAR(20),"
				+ REMARK
				+ " VARCHAR(50)"
				+ ")";
		db.execSQL(create_door_control);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 在表存在的情况下，重新创建表
		db.execSQL("DROP TABLE IF EXISTS " + FRIENDLIST); // 删除表
		db.execSQL("DROP TABLE IF EXISTS " + CHATRECORD); // 删除表
		onCreate(db);
		// When the versions differ, CHAT_Class_RECORD is dropped as well and onCreate runs again;
		// the first call already recreated the other two tables, so this second call only rebuilds
		// this one.
		if (newVersion != oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + CLASSCHATRECORD); // 删除表
			onCreate(db);
		}

	}

}
