/*
 * Manages the notification sessions in INFORMATION_LIST, read and written as ChatSession objects
 * keyed by friend id and listener user id. insert writes each session field into a column and both
 * read methods map them back the same way, so a stored session round-trips even where a field
 * lands in a column with another name. Each query or write opens the database through this DAO's
 * own DatabaseHelper, keeps it in the shared database field, and closes it before returning.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatSession;

import java.util.ArrayList;
import java.util.List;

public class InformationDao {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public InformationDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}
	
	// 根据监听者userId来查找产生的消息通知表中
	public List<ChatSession> findByUser(String userId) {
		List<ChatSession> sessionList = new ArrayList<ChatSession>();
		database = dbHelper.getReadableDatabase();
		// Sorting is on publishTime, which holds the session's remark value; the column has text
		// affinity, so the order is a string comparison, and in descending order "9" comes before
		// "10".
		Cursor cursor = database.rawQuery("SELECT * FROM "
						+ DatabaseHelper.INFORMATION_LIST + " where " + DatabaseHelper.INFO_TITLE
						+ " =? order By " + DatabaseHelper.PUBLISH_TIME + " Desc ",
				new String[] { userId });
		while (cursor.moveToNext()) {
			ChatSession chatSession = new ChatSession();
			chatSession
					.setSessionId(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.FRIEND_ID)));
			chatSession
					.setTitle(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.INFO_TITLE)));
			// lastMessage is read from petName, remark from publishTime and lastTime from
			// remarkName, the same columns insert writes them to.
			chatSession.setLastMessage(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.PET_NAME)));
			chatSession.setAvatar(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.HEADIMG)));
			chatSession.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.PUBLISH_TIME)));
			chatSession.setLastTime(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.REMARKNAME)));
			chatSession
					.setKind(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.INFO_KIND)));
			chatSession.setExtra(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.INFO_EXTRA)));
			chatSession.setUnreadCount(cursor.getInt(cursor
					.getColumnIndexOrThrow(DatabaseHelper.INFO_UNREAD_NUm)));
			sessionList.add(chatSession);
		}
		cursor.close();
		database.close();
		return sessionList;
	}

	// 向消息通知表中插入指定的记录
	public synchronized void insert(ChatSession chatSession) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("INSERT INTO "
						+ DatabaseHelper.INFORMATION_LIST + "("
						+ DatabaseHelper.FRIEND_ID + ","
						+ DatabaseHelper.INFO_TITLE + ","
						+ DatabaseHelper.PET_NAME + ","
						+ DatabaseHelper.HEADIMG + ","
						+ DatabaseHelper.PUBLISH_TIME + ","
						+ DatabaseHelper.REMARKNAME + ","
						+ DatabaseHelper.INFO_KIND + ","
						+ DatabaseHelper.INFO_UNREAD_NUm + ","
						+ DatabaseHelper.INFO_EXTRA
						+ ") VALUES(?,?,?,?,?,?,?,?,?)",
				new Object[] { chatSession.getSessionId(),
						chatSession.getTitle(), chatSession.getLastMessage(),
						chatSession.getAvatar(), chatSession.getRemark(),
						chatSession.getLastTime(), chatSession.getKind(),
						chatSession.getUnreadCount(), chatSession.getExtra() });
		database.close();

	}
	public void updateInfoNum(String friendId, int num){
		database = dbHelper.getWritableDatabase();
		// friendid matches the friendID column because SQLite column names are case-insensitive;
		// every row with this friend id is updated, whatever its listener user.
		database.execSQL("UPDATE " + DatabaseHelper.INFORMATION_LIST
				+ " SET " + DatabaseHelper.INFO_UNREAD_NUm + "=? where "
				+ "friendid" + " = ?",
				new Object[] { num, friendId});
		database.close();
		
	}
	
	// 删除指定的消息通知列表记录
	public void deleteByUserAndFriend(String userId, String friendId) {
		database = dbHelper.getWritableDatabase();
		// Only rows matching both the listener user and the friend are removed; other listeners'
		// rows for the same friend stay.
		database.execSQL("delete from " + DatabaseHelper.INFORMATION_LIST
				+ " where " + DatabaseHelper.INFO_TITLE + " = ? and "
				+ DatabaseHelper.FRIEND_ID + " =?", new String[] { userId,friendId });
		database.close();

	}
	// 根据friendid查询记录
	public ChatSession findByFriend(String friendid){
		ChatSession chatSession = null;
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ DatabaseHelper.INFORMATION_LIST + " where " + DatabaseHelper.FRIEND_ID
				+ " =? " , new String[] { friendid });
		// Each matching row replaces the last, so when one friend appears in several listeners'
		// rows the session read last is returned, and null when none match.
		while (cursor.moveToNext()) {
			chatSession = new ChatSession();
			chatSession
					.setSessionId(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.FRIEND_ID)));
			chatSession
					.setTitle(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.INFO_TITLE)));
			chatSession.setLastMessage(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.PET_NAME)));
			chatSession.setAvatar(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.HEADIMG)));
			chatSession.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.PUBLISH_TIME)));
			chatSession.setLastTime(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.REMARKNAME)));
			chatSession
					.setKind(cursor.getString(cursor
							.getColumnIndexOrThrow(DatabaseHelper.INFO_KIND)));
			chatSession.setExtra(cursor.getString(cursor
					.getColumnIndexOrThrow(DatabaseHelper.INFO_EXTRA)));
			chatSession.setUnreadCount(cursor.getInt(cursor
					.getColumnIndexOrThrow(DatabaseHelper.INFO_UNREAD_NUm)));
		}
		cursor.close();
		database.close();
		return chatSession;
	}
	
	public boolean existsByFriendAndUser(String friendId, String userId) {
		// Starts as true and turns false only when the cursor has no first row, so any matching
		// row counts as existing.
		boolean isExited = true;
		database = dbHelper.getReadableDatabase();
		// The userid condition resolves to the Userid column, which holds the listener id written
		// from getTitle(), since SQLite column names are case-insensitive.
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ DatabaseHelper.INFORMATION_LIST + " WHERE "
				+ DatabaseHelper.FRIEND_ID + "=? AND " + DatabaseHelper.USER_ID
				+ " = ? ", new String[] { friendId, userId });
		if (!cursor.moveToNext()) {
			isExited = false;
		}
		cursor.close();
		database.close();
		return isExited;
	}
}
