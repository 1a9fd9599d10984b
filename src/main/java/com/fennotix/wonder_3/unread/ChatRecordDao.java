/*
 * Stores and reads one-to-one chat messages in the CHAT_RECORD table of the app's SQLite database.
 * Every method takes a connection from the shared DatabaseHelper, runs one statement or query, and
 * closes it before returning, so no connection is held between calls. Rows are mapped to
 * ChatMessage field by field. Sent messages are later found by sendNum, isMyself and userid to
 * update their delivery state or voice length. queryPage combines countMessages with a LIMIT
 * offset to read the newest rows of a conversation.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordDao {

    private DatabaseHelper dbHelper;
    /**
     * Reassigned by each method and closed before that method returns; no connection stays open
     * between calls, and only insert is synchronized.
     */
    private SQLiteDatabase db;

    public ChatRecordDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The destUserId argument is matched against the userid column. Each row overwrites message,
     * so with several matches the last row the cursor yields is returned; with none, null.
     */
    public ChatMessage findByContent(String sendNum, String content, String destUserId, int isMyself){
        ChatMessage message = null;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM CHAT_RECORD WHERE sendNum=? and content = ?and userid = ?and isMyself = ?",new String[]{sendNum, content, destUserId, String.valueOf(isMyself)});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
        }
        c.close();
        db.close();

        return message;
    }

    /**
     * Same lookup without the content filter. There is no ORDER BY, so the returned row is the
     * last in SQLite's scan order, not one chosen by publishTime.
     */
    public ChatMessage findLatestBySender(String sendNum, String destUserId,int isMyself){
        ChatMessage message = null;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM CHAT_RECORD WHERE sendNum=? and userid = ?and isMyself = ?",new String[]{sendNum, destUserId, String.valueOf(isMyself)});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
        }
        c.close();
        db.close();

        return message;
    }

    /**
     * Returns every row from the computed start to the end of the conversation, not a single page,
     * because the LIMIT count is the full total. Example: 50 rows, pagesize 10, offset 0: page 1
     * skips 40 and returns rows 41 to 50, and page 2 skips 30 and returns rows 31 to 50.
     */
    public List queryPage(int page, int pagesize,int offset,String destUserId,String userId) {
        // The count is taken first, on a connection that countMessages opens and closes itself
        // before this method opens its own.
        int count = countMessages(userId, destUserId);
        List lv = new ArrayList();
        ChatMessage message;
        // If pagesize*page+offset exceeds count the start is negative, which SQLite treats as an
        // offset of zero, so the whole conversation is returned.
        db = dbHelper.getReadableDatabase();
        // 从记录末尾按页数和偏移量向前计算起始位置
        Cursor c = db.rawQuery(
                "SELECT * FROM CHAT_RECORD WHERE destUserid=? and userid = ? limit ?,?",
                new String[]{destUserId,userId,String.valueOf(count-pagesize * page-offset), String.valueOf(count)});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            lv.add(message);
        }
        c.close();
        db.close();

        return lv;
    }

    /**
     * Reads the whole conversation between the two ids, in unspecified order since there is no
     * ORDER BY.
     */
    public List queryByUsers(String destUserId,String userId) {
        List lv = new ArrayList();
        ChatMessage message;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(
                "SELECT * FROM CHAT_RECORD WHERE destUserid=? and userid = ?",
                new String[]{destUserId,userId});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            lv.add(message);
        }
        c.close();
        db.close();
        return lv;
    }

    /**
     * Matches on sendNum, isMyself and userid only, not destUserid, so every row sharing those
     * three values gets the new isSuccess.
     */
    public void updateSuccess(int isSuccess,ChatMessage entity) {

        db = dbHelper.getWritableDatabase();
        db.execSQL(
                "UPDATE CHAT_RECORD SET isSuccess=? where sendNum = ?and isMyself = ?and userid = ?",
                new Object[]{isSuccess,entity.getSendNum(),entity.getIsMyself(),entity.getUserId()});
        db.close();
    }

    /**
     * The int length is stored in the yunyinlen column, which the readers fetch with getString and
     * pass to setVoiceLength as text.
     */
    public void updateVoice(int isSuccess, String sendNum,int length,int isMyself,String userId) {

        db = dbHelper.getWritableDatabase();
        db.execSQL(
                "UPDATE CHAT_RECORD SET yunyinlen = ?,isSuccess=? where sendNum = ?and isMyself = ?and userid = ?",
                new Object[]{length, isSuccess, sendNum, isMyself, userId});
        db.close();
    }
    /**
     * Synchronized per DAO instance only. The eleven columns are listed in the same order as the
     * bound values, so a column added here needs its value at the same position.
     */
    public synchronized void insert(ChatMessage entity) {

        db = dbHelper.getWritableDatabase();
        // 插入数据库中
        db.execSQL(
                "INSERT INTO CHAT_RECORD(userid,destUserid,destUserName,content,publishTime,isMyself,contenttype,yunyinlen,headimg,isSuccess,sendNum) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{entity.getUserId(),entity.getDestUserId(),entity.getDestUserName(), entity.getContent(), entity.getPublishTime(), entity.getIsMyself(), entity.getContentType(),entity.getVoiceLength(),entity.getHeadImage(),entity.getIsSuccess(),entity.getSendNum()});
        db.close();
    }
    /**
     * count(*) always yields exactly one row, so moveToLast positions on it and getInt(0) is the
     * count, which is 0 when nothing matches.
     */
    public int countMessages(String userid,String destUserId) {
        int rows = 0;
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT count(*) FROM CHAT_RECORD WHERE userid =? and destUserid=? ",
                new String[]{userid,destUserId});
        cursor.moveToLast();
        rows = cursor.getInt(0);
        cursor.close();
        db.close();

        return rows;
    }

}
