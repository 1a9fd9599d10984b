package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Dao
 */

public class UnreadRecordDao {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public UnreadRecordDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 聊天消息记录
	 */
	public List getUnreadRecords(String destid, String userId) {
		List list = new ArrayList();
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database
				.rawQuery(
						"SELECT * FROM NOT_READ_RECORD WHERE destUserid=? and userid = ?",
						new String[] { destid, userId });

		while (cursor.moveToNext()) {
			ChatMessage chatBean = new ChatMessage();
			chatBean.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
			chatBean.setGroupId(cursor.getString(cursor.getColumnIndexOrThrow("Groupid")));
			chatBean.setDestUserId(cursor.getString(cursor.getColumnIndexOrThrow("destUserid")));
			chatBean.setDestUserName(cursor.getString(cursor.getColumnIndexOrThrow("destUserName")));
			chatBean.setChatType(cursor.getString(cursor.getColumnIndexOrThrow("ChatType")));
			chatBean.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
			chatBean.setPublishTime(cursor.getString(cursor.getColumnIndexOrThrow("publishTime")));
			chatBean.setIsMyself(cursor.getInt(cursor.getColumnIndexOrThrow("isMyself")));
			chatBean.setContentType((cursor.getInt(cursor.getColumnIndexOrThrow("contenttype"))));
			chatBean.setVoiceLength(cursor.getString(cursor.getColumnIndexOrThrow("yunyinlen")));
			chatBean.setHeadImage(cursor.getString(cursor.getColumnIndexOrThrow("headimg")));
			chatBean.setIsSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("isSuccess")));
			chatBean.setSendNum(cursor.getString(cursor.getColumnIndexOrThrow("sendNum")));
			list.add(chatBean);
		}
		cursor.close();
		database.close();
		return list;

	}

	/**
	 * 保存聊天记录
	 */

	public synchronized void saveRecord(ChatMessage msg) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select petName from CLASSMEMBER where userid=?",
				new String[] { msg.getDestUserId() });
		if (cursor.moveToNext()) {
			String petName = cursor.getString(cursor.getColumnIndexOrThrow("petName"));
			msg.setDestUserName(petName);
		}
		cursor.close();
		database.execSQL("INSERT INTO NOT_READ_RECORD(Groupid,userid,destUserid ,destUserName,ChatType,content,publishTime,isMyself,contenttype,yunyinlen,headimg,isSuccess,sendNum) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { msg.getGroupId(),
								msg.getUserId(), msg.getDestUserId(), msg.getDestUserName(), msg.getChatType(),
								msg.getContent(), msg.getPublishTime(), msg.getIsMyself(),
								msg.getContentType(), msg.getVoiceLength(), msg.getHeadImage(), msg.getIsSuccess(), msg.getSendNum() });
		database.close();
	}

	public void deleteRecord(String userId, String sendNum) {
		database = dbHelper.getWritableDatabase();
		database.execSQL(
				"delete from NOT_READ_RECORD where Userid = ? and sendNum =?"
				, new String[] { userId, sendNum });
		database.close();
	}

}
