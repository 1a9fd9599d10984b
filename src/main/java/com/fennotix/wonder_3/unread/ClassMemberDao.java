/*
 * Stores and reads class member rows in the CLASSMEMBER table as ChatEntity objects. Each query or
 * write opens the database through this DAO's own DatabaseHelper, keeps the handle in the shared
 * database field, and closes it before returning. readRow maps one cursor row and serves the
 * single-row lookup, while findAll repeats the same mapping inline, so a new column must be added
 * in both places.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassMemberDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public ClassMemberDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Reads the row the cursor currently points at; the caller must already have moved the cursor
	 * onto a row, and each named column must exist or getColumnIndexOrThrow throws.
	 */
	public ChatEntity readRow(Cursor c) {
		ChatEntity chatEntity = new ChatEntity();
		chatEntity
				.setUserId(c.getString(c
						.getColumnIndexOrThrow(DatabaseHelper.USER_ID)));
		chatEntity
				.setPetName(c.getString(c
						.getColumnIndexOrThrow(DatabaseHelper.PET_NAME)));
		chatEntity
				.setSignature(c.getString(c
						.getColumnIndexOrThrow(DatabaseHelper.SIGNATURE)));
		chatEntity
				.setHeadImage(c.getString(c
						.getColumnIndexOrThrow(DatabaseHelper.HEADIMG)));
		chatEntity.setRemarkName(c.getString(c
				.getColumnIndexOrThrow(DatabaseHelper.REMARKNAME)));
		// The classid column is read into avatarUrl, matching insert, which writes getAvatarUrl()
		// into classid, so the entity's avatarUrl carries the class id both ways.
		chatEntity.setAvatarUrl(c.getString(c
				.getColumnIndexOrThrow(DatabaseHelper.CLASS_ID)));
		return chatEntity;

	}

	// 根据userId和classId来查找对应的用户信息
	public ChatEntity findByUserAndClass(String userId, String classId) {
		ChatEntity chatEntity = null;
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM CLASSMEMBER WHERE userid =?" + "and classid = ?",
				new String[] { userId, classId });
		// Each matching row replaces the previous result, so with duplicates the last row read
		// wins, and with no match null is returned.
		while (cursor.moveToNext()) {
			chatEntity = readRow(cursor);
		}
		cursor.close();
		database.close();
		return chatEntity;
	}

	// 查找表中所有班级成员并且返回一个列表
	public List<ChatEntity> findAll() {
		List<ChatEntity> chatEntityList = new ArrayList<ChatEntity>();
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM CLASSMEMBER ", null);
		while (cursor.moveToNext()) {
			ChatEntity chatEntity = new ChatEntity();
			chatEntity
					.setUserId(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.USER_ID)));
			chatEntity.setPetName(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.PET_NAME)));
			chatEntity.setSignature(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.SIGNATURE)));
			chatEntity.setHeadImage(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.HEADIMG)));
			chatEntity.setRemarkName(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.REMARKNAME)));
            chatEntity.setAvatarUrl(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.CLASS_ID)));
			chatEntityList.add(chatEntity);

		}
		cursor.close();
		database.close();
		return chatEntityList;

	}

	// 插入指定的班级成员
	public synchronized void insert(ChatEntity weChatFriend) {
		database = dbHelper.getWritableDatabase();
		// No uniqueness is declared on userid or classid, so inserting the same member twice
		// stores two rows.
		database.execSQL(
				"INSERT INTO CLASSMEMBER(" + DatabaseHelper.USER_ID + ","
						+ "classid" + "," + DatabaseHelper.PET_NAME + ","
						+ DatabaseHelper.SIGNATURE + "," + DatabaseHelper.HEADIMG + ","
						+ DatabaseHelper.REMARKNAME
						+ ") VALUES(?,?,?,?,?,?)",
				new Object[] { weChatFriend.getUserId(), weChatFriend.getAvatarUrl(),
						weChatFriend.getPetName(), weChatFriend.getSignature(),
						weChatFriend.getHeadImage(), weChatFriend.getRemarkName() });
		database.close();

	}
	

	/**
	 * Empties the table but keeps it; SQLite does not reset the AUTOINCREMENT counter for ID on a
	 * delete.
	 */
	public void deleteAll() {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from " + DatabaseHelper.CLASSMEMBER);
		database.close();

	}
}
