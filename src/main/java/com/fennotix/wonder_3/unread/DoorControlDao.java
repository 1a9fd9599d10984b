/*
 * Stores door-control records as ChildBooking objects in DoorContralList and reads them back by
 * user count, by key, as the newest row, or by page. Each query or write opens the database
 * through this DAO's own DatabaseHelper, keeps it in the shared database field, and closes it
 * before returning. findLatest and findByIdChildUser map rows through readRow, while findPage
 * repeats that mapping inline and first calls countByUser to size its window.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChildBooking;

import java.util.ArrayList;
import java.util.List;

// 门禁List表的操作类

public class DoorControlDao {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public DoorControlDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	// 获取指定用户在表中的记录数
	public int countByUser(String userId) {
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT count(*) FROM "
				+ DatabaseHelper.DOOR_CONTRAL_LIST + " WHERE "
				+ DatabaseHelper.CARD_ID + " =?", new String[] { userId });
		// count(*) yields exactly one row, so moving to the last row lands on it; a user with no
		// records gives 0.
		cursor.moveToLast();
		int count = cursor.getInt(0);
		cursor.close();
		database.close();
		return count;
	}

	// 获得表中最后一条数据
	public ChildBooking findLatest() {
		ChildBooking childBooking = null;
		database = dbHelper.getReadableDatabase();
		// Picks the row whose ID equals the largest ID; on an empty table max returns NULL,
		// nothing matches, and null is returned.
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ DatabaseHelper.DOOR_CONTRAL_LIST + " where "
				+ DatabaseHelper.RECORD_ID + " = (SELECT max("
				+ DatabaseHelper.RECORD_ID + ") FROM "
				+ DatabaseHelper.DOOR_CONTRAL_LIST + ") ", null);
		while (cursor.moveToNext()) {
			childBooking = readRow(cursor);
		}
		cursor.close();
		database.close();
		return childBooking;
	}

	// 赖着ID查找对应的数据是否存在
	public ChildBooking findByIdChildUser(int id, String childId,
			String userId) {
		ChildBooking childBooking = null;
		database = dbHelper.getReadableDatabase();
		// All three values must match, otherwise null is returned; the int ID is bound as text,
		// and SQLite converts it to a number when comparing with the integer ID column.
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ DatabaseHelper.DOOR_CONTRAL_LIST + " WHERE "
				+ DatabaseHelper.RECORD_ID + "=? and "
				+ DatabaseHelper.CHILD_ID + " = ?and "
				+ DatabaseHelper.CARD_ID + " =?", new String[] {
				String.valueOf(id), childId, userId });
		while (cursor.moveToNext()) {
			childBooking = readRow(cursor);
		}
		cursor.close();
		database.close();
		return childBooking;
	}

	// 查找一行的属性值
	public ChildBooking readRow(Cursor cursor) {
		// The cursor must already be on a row, and every listed column must be present or
		// getColumnIndexOrThrow throws.
		ChildBooking childBooking = new ChildBooking();
		childBooking
				.setId(cursor.getInt(cursor
						.getColumnIndexOrThrow(DatabaseHelper.RECORD_ID)));
		childBooking
				.setUserId(cursor.getString(cursor
						.getColumnIndexOrThrow(DatabaseHelper.CARD_ID)));
		childBooking.setChildId(cursor.getString(cursor
				.getColumnIndexOrThrow(DatabaseHelper.CHILD_ID)));
		childBooking.setChildAvatar(cursor.getString(cursor
				.getColumnIndexOrThrow(DatabaseHelper.CHILD_AVATAR)));
		childBooking.setAddTime(cursor.getString(cursor
				.getColumnIndexOrThrow(DatabaseHelper.ADD_TIME)));
		childBooking.setSlotTime(cursor.getString(cursor
				.getColumnIndexOrThrow(DatabaseHelper.SLOT_TIME)));
		childBooking.setStatus(cursor.getString(cursor
				.getColumnIndexOrThrow(DatabaseHelper.STATUS)));
		childBooking.setRemark(cursor.getString(cursor
				.getColumnIndexOrThrow(DatabaseHelper.REMARK)));
		return childBooking;
	}

	// 分页查询
	public List<ChildBooking> findPage(int page, int pageSize, String userId) {
		// The count is read first through its own open-and-close cycle, before this method opens
		// the database into the shared field.
		int count = countByUser(userId);
		List<ChildBooking> childBookingList = new ArrayList<ChildBooking>();
		database = dbHelper.getReadableDatabase();
		// Offset is count - pageSize * page and limit is count, so the result runs to the last
		// row. With 25 rows and pageSize 10: page 1 gives offset 15, rows 16 to 25; page 2 gives
		// offset 5, rows 6 to 25; page 3 gives offset -5, which SQLite treats as 0, returning all
		// 25. There is no ORDER BY, so rows come in the order SQLite yields them.
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ DatabaseHelper.DOOR_CONTRAL_LIST + " where "
				+ DatabaseHelper.CARD_ID + "=? limit ?,? " , new String[] {
				userId, String.valueOf(count - pageSize * page),
				String.valueOf(count) });
		while (cursor.moveToNext()) {
			ChildBooking childBooking = new ChildBooking();
			childBooking
					.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow(DatabaseHelper.RECORD_ID)));
			childBooking
					.setUserId(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.CARD_ID)));
			childBooking.setChildId(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.CHILD_ID)));
			childBooking.setChildAvatar(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.CHILD_AVATAR)));
			childBooking.setAddTime(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.ADD_TIME)));
			childBooking.setSlotTime(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.SLOT_TIME)));
			childBooking.setStatus(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.STATUS)));
			childBooking.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.REMARK)));
			childBookingList.add(childBooking);

		}
		cursor.close();
		database.close();
		return childBookingList;
	}

	public synchronized void insert(ChildBooking childBooking) {
		database = dbHelper.getWritableDatabase();
		// The record's own ID is written into the ID primary key, so inserting an ID already in
		// the table throws.
		database.execSQL("INSERT INTO " + DatabaseHelper.DOOR_CONTRAL_LIST
				+ "(" + DatabaseHelper.RECORD_ID + "," + DatabaseHelper.CARD_ID
				+ "," + DatabaseHelper.CHILD_ID + ","
				+ DatabaseHelper.CHILD_AVATAR + "," + DatabaseHelper.ADD_TIME
				+ "," + DatabaseHelper.SLOT_TIME + "," + DatabaseHelper.STATUS
				+ "," + DatabaseHelper.REMARK
				+ ") VALUES(?,?,?,?,?,?,?,?)", new Object[] {
				childBooking.getId(), childBooking.getUserId(), childBooking.getChildId(),
				childBooking.getChildAvatar(), childBooking.getAddTime(), childBooking.getSlotTime(),
				childBooking.getStatus(), childBooking.getRemark() });
		database.close();

	}

}
