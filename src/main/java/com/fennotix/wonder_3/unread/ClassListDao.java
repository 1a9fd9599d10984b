/*
 * Keeps a local list of classes in the Class_List table. Each row maps to a ChatInfo whose chat
 * id, chat name and avatar come from the Classid, ClassName and UserId columns. Each method opens
 * the shared database, runs one statement and closes it.
 */
package com.fennotix.wonder_3.unread;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.model.chat.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassListDao {

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public ClassListDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Reads the row the cursor already points at; it neither moves nor closes the cursor, so the
     * caller owns both.
     */
    public ChatInfo readClass(Cursor cursor){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatId(cursor.getString(cursor.getColumnIndexOrThrow("Classid")));
        chatInfo.setChatName(cursor.getString(cursor.getColumnIndexOrThrow("ClassName")));
        chatInfo.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("UserId")));
        return chatInfo;
    }
    /**
     * Each matching row replaces the previous result, so the last match is returned, or null when
     * none exists.
     */
    public ChatInfo findClass(String classId,String userId){
        ChatInfo chatInfo = null;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM Class_List WHERE Classid =?and UserId = ?",new String[]{classId,userId});
        while (c.moveToNext()) {
            chatInfo = readClass(c);
        }
        c.close();
        db.close();

        return chatInfo;
    }

    /**
     * Returns the classes of every user, since no UserId filter is applied.
     */
    public List queryAll() {
        List lv = new ArrayList();
        ChatInfo chatInfo;
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM Class_List ", null);
        while (c.moveToNext()) {
            chatInfo = new ChatInfo();
            chatInfo.setChatId(c.getString(c.getColumnIndexOrThrow("Classid")));
            chatInfo.setChatName(c.getString(c.getColumnIndexOrThrow("ClassName")));
            chatInfo.setAvatar(c.getString(c.getColumnIndexOrThrow("UserId")));
            lv.add(chatInfo);
        }
        c.close();
        db.close();

        return lv;
    }

    /**
     * Writes the avatar field into the UserId column, the reverse of readClass.
     */
    public synchronized void insertClass(ChatInfo entity) {
        db = dbHelper.getWritableDatabase();
        // 插入数据库中
        db.execSQL(
                "INSERT INTO Class_List(Classid,ClassName,UserId) VALUES(?,?,?)",
                new Object[]{entity.getChatId(), entity.getChatName(),entity.getAvatar()});
        db.close();
    }

    /**
     * Removes the rows of all users, not only those of the current one.
     */
    public void deleteAll(){
        db = dbHelper.getWritableDatabase();
         db.execSQL("delete from Class_List");
        db.close();
    }
}
