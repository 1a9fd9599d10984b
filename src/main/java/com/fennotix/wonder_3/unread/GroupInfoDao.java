/*
 * Maintains the GROUP_INFO table of group-to-member pairs, offering a full clear and a single-row
 * insert, each opening and closing its own writable database.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.GroupMember;

/*群人员列表 */
public class GroupInfoDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public GroupInfoDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	// 删除群innfo表中所有的记录
	public void deleteAll() {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from " + DatabaseHelper.GROUP_INFO);
		database.close();

	}

	// 插入指定的群id和成员id到表中
	public synchronized void insert(GroupMember groupMember) {
		database = dbHelper.getWritableDatabase();
		// One row per group and member pair; nothing prevents the same pair from being stored
		// twice.
		database.execSQL("INSERT INTO " + DatabaseHelper.GROUP_INFO + "("
				+ DatabaseHelper.GROUP_ID + "," + DatabaseHelper.MEMBER_ID
				+ ") VALUES(?,?)",
				new Object[] { groupMember.getGroupId(), groupMember.getMemberId() });
		database.close();

	}
}
