/*
 * Keeps the friend list in the FRIENDLIST table as ChatEntity objects: insert adds one friend,
 * deleteAll clears the table, and two reads return one friend or all of them. Each query or write
 * opens the database through this DAO's own DatabaseHelper, stores it in the shared database
 * field, and closes it before returning; only insert is synchronized.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatEntity;

import java.util.ArrayList;
import java.util.List;

/* 好友表操作类*/ 
public class FriendDao {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public FriendDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	// 读取表中所有的属性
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
		return chatEntity;

	}

	// 查找指定userId在表中对应的所有属性
	public ChatEntity findByUser(String userId) {
		ChatEntity chatEntity = null;
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM FRIENDLIST WHERE userid =?",
				new String[] { userId });
		// Later matching rows overwrite earlier ones, so duplicates of one userid yield the last
		// row read, and no match yields null.
		while (cursor.moveToNext()) {
			chatEntity = readRow(cursor);
		}
		cursor.close();
		database.close();
		return chatEntity;
	}

	// 查找表中所有好友并且返回一个列表
	public List<ChatEntity> findAll() {
		List<ChatEntity> chatEntityList = new ArrayList<ChatEntity>();
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM FRIENDLIST ", null);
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
			chatEntityList.add(chatEntity);

		}
		cursor.close();
		database.close();
		return chatEntityList;

	}

	// 插入指定的好友信息
	public synchronized void insert(ChatEntity weChatFriend) {
		database = dbHelper.getWritableDatabase();
		// Nothing keeps userid unique, so inserting a friend already present adds a second row
		// rather than replacing the first.
		database.execSQL(
				"INSERT INTO FRIENDLIST(" + DatabaseHelper.USER_ID + ","
						+ DatabaseHelper.PET_NAME + ","
						+ DatabaseHelper.SIGNATURE + ","
						+ DatabaseHelper.HEADIMG + ","
						+ DatabaseHelper.REMARKNAME
						+ ") VALUES(?,?,?,?,?)",
				new Object[] { weChatFriend.getUserId(),
						weChatFriend.getPetName(), weChatFriend.getSignature(),
						weChatFriend.getHeadImage(),
						weChatFriend.getRemarkName() });
		database.close();

	}

	// 删除好友表中的所有信息
	public void deleteAll() {
		// Removes the rows only; the table stays and its AUTOINCREMENT counter keeps counting from
		// where it was.
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from " + DatabaseHelper.FRIENDLIST);
		database.close();

	}
}
