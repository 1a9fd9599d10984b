/*
 * Stores and reads class group chat messages in the CHAT_Class_RECORD table, opening, using and
 * closing a connection in each call. Rows carry a Groupid as well as sender and recipient ids, and
 * are mapped to ChatMessage field by field. Before each insert, insertGroup looks up the
 * recipient's petName in CLASSMEMBER and stores it as destUserName. Sent messages are later found
 * by sendNum, isMyself and userid to update their delivery state or voice length. queryGroupPage
 * combines countGroupMessages with a LIMIT offset to read the newest rows.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ClassChatRecordDao {

    private DatabaseHelper dbHelper;
    /**
     * Reassigned by every method and closed before that method returns; only insertGroup is
     * synchronized.
     */
    private SQLiteDatabase db;

    public ClassChatRecordDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The groupId argument is compared with the destUserid column, and destUserId with the userid
     * column. Every row overwrites message, so the last matching row is returned, or null when
     * none match.
     */
    public ChatMessage findByGroupContent(String sendNum, String content, String groupId, String destUserId, int isMyself){
        ChatMessage message = null;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM CHAT_Class_RECORD WHERE sendNum=? and content=? and destUserid=? and userid = ?and isMyself = ?",new String[]{sendNum, content,groupId, destUserId, String.valueOf(isMyself)});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setGroupId(c.getString(c.getColumnIndexOrThrow("Groupid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
        }
        c.close();
        db.close();

        return message;
    }

    /**
     * Filters by sendNum, userid and isMyself only, with no group condition, so a matching row
     * from any group can be returned. With several matches the last in scan order wins, since
     * there is no ORDER BY.
     */
    public ChatMessage findLatestByGroupSender(String sendNum, String destUserId,int isMyself){
        ChatMessage message = null;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM CHAT_Class_RECORD WHERE sendNum=? and userid = ?and isMyself = ?",new String[]{sendNum, destUserId, String.valueOf(isMyself)});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setGroupId(c.getString(c.getColumnIndexOrThrow("Groupid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
        }
        c.close();
        db.close();

        return message;
    }

    /**
     * Returns all rows from the computed start to the end, because the LIMIT count is the full
     * total. Example: 25 messages, pagesize 10, page 2, offset 3 give a start of 25 - 20 - 3 = 2,
     * so rows 3 to 25 come back; a negative start acts as zero in SQLite.
     */
    public List queryGroupPage(int page, int pagesize,int offset,String groupId,String userId) {
        // Arguments are passed as (userId, groupId) to match the parameter order of
        // countGroupMessages, which opens and closes its own connection before this method opens
        // one.
        int count = countGroupMessages(userId, groupId);
        List lv = new ArrayList();
        ChatMessage message;
        db = dbHelper.getReadableDatabase();
        // 从记录末尾按页数和偏移量向前计算起始位置
        Cursor c = db.rawQuery(
                "SELECT * FROM CHAT_Class_RECORD WHERE Groupid=? and userid = ? limit ?,?",
                new String[]{groupId,userId,String.valueOf(count-pagesize * page-offset), String.valueOf(count)});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setGroupId(c.getString(c.getColumnIndexOrThrow("Groupid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            lv.add(message);
        }
        c.close();
        db.close();

        return lv;
    }

    /**
     * Reads every row for the group and user, in no defined order.
     */
    public List queryGroupMessages(String groupId,String userId) {
        List lv = new ArrayList();
        ChatMessage message;
        db = dbHelper.getReadableDatabase();

        Cursor c = db.rawQuery(
                "SELECT * FROM CHAT_Class_RECORD WHERE Groupid=? and userid=?",
                new String[]{groupId,userId});
        while (c.moveToNext()) {
            message = new ChatMessage();
            message.setUserId(c.getString(c.getColumnIndexOrThrow("userid")));
            message.setGroupId(c.getString(c.getColumnIndexOrThrow("Groupid")));
            message.setDestUserId(c.getString(c.getColumnIndexOrThrow("destUserid")));
            message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            message.setPublishTime(c.getString(c.getColumnIndexOrThrow("publishTime")));
            message.setIsMyself(c.getInt(c.getColumnIndexOrThrow("isMyself")));
            message.setSendNum(c.getString(c.getColumnIndexOrThrow("sendNum")));
            message.setIsSuccess(c.getInt(c.getColumnIndexOrThrow("isSuccess")));
            message.setContentType(c.getInt(c.getColumnIndexOrThrow("contenttype")));
            message.setVoiceLength(c.getString(c.getColumnIndexOrThrow("yunyinlen")));
            message.setHeadImage(c.getString(c.getColumnIndexOrThrow("headimg")));
            message.setDestUserName(c.getString(c.getColumnIndexOrThrow("destUserName")));
            lv.add(message);
        }
        c.close();
        db.close();

        return lv;
    }

    /**
     * Updates every row with the same sendNum, isMyself and userid, whatever its group or
     * destUserid.
     */
    public void updateGroupSuccess(int isSuccess,ChatMessage entity) {

        db = dbHelper.getWritableDatabase();
        db.execSQL(
                "UPDATE CHAT_Class_RECORD SET isSuccess=? where sendNum = ?and isMyself = ?and userid = ?",
                new Object[]{isSuccess,entity.getSendNum(),entity.getIsMyself(),entity.getUserId()});
        db.close();
    }

    /**
     * Narrower than updateGroupSuccess: destUserid must also match, so only the rows for that
     * recipient change.
     */
    public void updateGroupSuccessForDest(int isSuccess,ChatMessage entity) {

        db = dbHelper.getWritableDatabase();
        db.execSQL(
                "UPDATE CHAT_Class_RECORD SET isSuccess=? where sendNum = ?and isMyself = ? and destUserid=?and userid = ?",
                new Object[]{isSuccess,entity.getSendNum(),entity.getIsMyself(),entity.getDestUserId(),entity.getUserId()});
        db.close();
    }

    /**
     * Like updateGroupSuccess, this ignores group and destUserid; length goes into yunyinlen,
     * which readers load as a string.
     */
    public void updateGroupVoice(int isSuccess, String sendNum,int length,int isMyself,String userId) {

        db = dbHelper.getWritableDatabase();
        db.execSQL(
                "UPDATE CHAT_Class_RECORD SET yunyinlen = ?,isSuccess=? where sendNum = ?and isMyself = ?and userid = ?",
                new Object[]{length, isSuccess, sendNum, isMyself, userId});
        db.close();
    }
    /**
     * The petName lookup and the insert share one writable connection, which is closed only after
     * both. When CLASSMEMBER has a row for the recipient, the first row's petName is also written
     * back to the passed entity; otherwise the stored destUserName is the empty string, whatever
     * the entity held.
     */
    public synchronized void insertGroup(ChatMessage entity) {
        String petName = "";
        db = dbHelper.getWritableDatabase();
        // 用班级成员的昵称作为目标用户名
        Cursor classMemberCV = db.rawQuery("select petName from CLASSMEMBER where userid=?",new String[]{entity.getDestUserId()});
        if (classMemberCV.moveToNext()){
            petName = classMemberCV.getString(classMemberCV.getColumnIndexOrThrow("petName"));
            entity.setDestUserName(petName);
        }
        classMemberCV.close();
        // 插入数据库中
        db.execSQL(
                "INSERT INTO CHAT_Class_RECORD(Groupid,userid,destUserid ,content,publishTime,isMyself,contenttype,yunyinlen,headimg,isSuccess,sendNum,destUserName) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{entity.getGroupId(),entity.getUserId(),entity.getDestUserId(), entity.getContent(), entity.getPublishTime(), entity.getIsMyself(), entity.getContentType(),entity.getVoiceLength(),entity.getHeadImage(),entity.getIsSuccess(),entity.getSendNum(),petName});
        db.close();
    }
    /**
     * count(*) returns a single row, so moveToLast lands on it; the result is 0 when nothing
     * matches.
     */
    public int countGroupMessages(String userid,String groupId) {
        int rows = 0;
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT count(*) FROM CHAT_Class_RECORD WHERE userid =? and Groupid=? ",
                new String[]{userid,groupId});
        cursor.moveToLast();
        rows = cursor.getInt(0);
        cursor.close();
        db.close();

        return rows;
    }

}
