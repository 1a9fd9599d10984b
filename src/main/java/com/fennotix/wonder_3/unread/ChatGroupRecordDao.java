/*
 * Writes chat messages into the CHAT_GROUP_RECORD table, opening a writable database for each
 * insert and closing it once the row is written.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatMessage;

/*聊天记录表得操作类*/
public class ChatGroupRecordDao  {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public ChatGroupRecordDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	// 插入指定字段的消息记录到表中
	public synchronized void insert(ChatMessage message) {
		database = dbHelper.getWritableDatabase();
		// The message's user id is bound to the Groupid column and its destination user id to
		// userid; the ten values follow the column list position by position, so the list and the
		// array must change together.
		database.execSQL(
				"INSERT INTO CHAT_GROUP_RECORD(" + DatabaseHelper.GROUP_ID
						+ "," + DatabaseHelper.USER_ID + ","
						+ DatabaseHelper.CONTENT + ","
						+ DatabaseHelper.PUBLISH_TIME + ","
						+ DatabaseHelper.IS_MYSELF + ","
						+ DatabaseHelper.CONTENT_TYPE + ","
						+ DatabaseHelper.VOICE_LENGTH + ","
						+ DatabaseHelper.HEADIMG + ","
						+ DatabaseHelper.ISSUCCESS + ","
						+ DatabaseHelper.SENDNUM
						+ ") VALUES(?,?,?,?,?,?,?,?,?,?)",
				new Object[] { message.getUserId(), message.getDestUserId(),
						message.getContent(), message.getPublishTime(),
						message.getIsMyself(), message.getContentType(),
						message.getVoiceLength(), message.getHeadImage(),
						message.getIsSuccess(), message.getSendNum() });
		database.close();

	}
       
	
}
