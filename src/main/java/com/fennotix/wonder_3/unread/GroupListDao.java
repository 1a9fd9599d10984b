/*
 * Maintains the GROUPLIST table of groups, with a full clear and a one-row insert, each opening
 * and closing its own writable database.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.GroupInfo;

/*群列表的操作类*/
public class GroupListDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public GroupListDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	// 删除群列表表中的所有属性值
	public void deleteAll() {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from " + DatabaseHelper.GROUPLIST);
		database.close();

	}

	// 插入新的群信息
	public synchronized void insert(GroupInfo groupInfo) {
		database = dbHelper.getWritableDatabase();
		// The group's user id goes into userid and its count into the literal count column; the
		// five values bind to the columns in the listed order.
		database.execSQL("INSERT INTO " + DatabaseHelper.GROUPLIST + "("
				+ DatabaseHelper.USER_ID + "," + "count" + ","
				+ DatabaseHelper.SIGNATURE + "," + DatabaseHelper.HEADIMG + ","
				+ DatabaseHelper.REMARKNAME + ") VALUES(?,?,?,?,?)",
				new Object[] { groupInfo.getUserId(), groupInfo.getCount(),
						groupInfo.getSignature(), groupInfo.getHeadImage(),
						groupInfo.getRemarkName() });
		database.close();

	}

}
