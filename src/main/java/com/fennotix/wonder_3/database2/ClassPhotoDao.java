/*
 * Caches a user's class album records in wonder_classphoto_tb, scoped by user id, a type, and
 * either a class id or a child id. Every query appends class_id for type "huodong" and child_id
 * for any other type, and binds the given classId to that column. Load and save reopen the shared
 * handle and close it when done. exists and deleteByServerId run on whatever handle is open and
 * are called inside saveClassPhotos' transaction.
 */
package com.fennotix.wonder_3.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.fennotix.wonder_3.bean.DateRecord;

import java.util.Collections;
import java.util.List;

/**
 * 数据库的ClassPhotoDao
 *
 */
public class ClassPhotoDao extends BaseDao {

	/**
	 * Bound as user_id in every statement, so each instance only reads and writes its own user's
	 * rows.
	 */
	private String userId;

	public ClassPhotoDao(Context context,String userId) {
		super(context);
		this.userId = userId;
	}

	/**
	 * 删除指定班级或者孩子的照片
	 * @param type
	 * @param classId
	 */
	public void deleteClassPhotos(String type, String classId) {
		reopen();
		StringBuffer sb = new StringBuffer();
		sb = sb.append("delete from wonder_classphoto_tb where type=? and user_id=? and ");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id=?");
		}else {
			sb = sb.append("child_id=?");
		}
		database.execSQL(sb.toString(), new Object[]{type,userId,classId});
		close();
	}

	/**
	 * 加载数据
	 * @param data
	 * @param type
	 * @param classId
	 */
	public void loadClassPhotos(List data, String type, String classId) {
		reopen();
		StringBuffer sb = new StringBuffer();
		sb = sb.append("select * from wonder_classphoto_tb where type=? and user_id=? and ");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id=?");
		}else {
			sb = sb.append("child_id=?");
		}
		// Columns are read by position from select *, so their meaning depends on the table's
		// column order. Positions 0 and 7 to 10 are not read.
		Cursor cursor = database.rawQuery(sb.toString(), new String[]{type,userId,classId});
		while (cursor.moveToNext()) {
			String key = cursor.getString(1);//服务器ID
			String date = cursor.getString(2);//日期
			String title = cursor.getString(3);//标题
			String name = cursor.getString(4);//文件名
			String content = cursor.getString(5);//内容
			String childCount = cursor.getString(6);//参与宝贝的数量
			String week = cursor.getString(11);//标识星期

			DateRecord dateRecord = new DateRecord(key, date, title, name, content, childCount, week);
			// Rows are appended to the caller's list without removing earlier entries. The whole
			// list, old entries included, is then sorted newest-first by ClassPhotoComparator.
			data.add(dateRecord);
		}
		cursor.close();
		close();
		Collections.sort(data, new ClassPhotoComparator(this));
	}

	/**
	 * 判断要保存的数据在数据库中是否存在
	 * @param dateRecord
	 * @param type
	 * @param classId
	 * @return
	 */
	public boolean exists(DateRecord dateRecord, String type, String classId){
		boolean isExist = false;
		
		StringBuffer sb = new StringBuffer();
		sb.append("select * from wonder_classphoto_tb where user_id=? and ");
		sb.append("server_id=? and type=? and ");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id=?");
		}else {
			sb = sb.append("child_id=?");
		}

		Cursor cursor = database.rawQuery(sb.toString(), new String[]{userId,dateRecord.getKey(), type, classId});
		// Counts every matching row just to test for one. Any count above zero means the record is
		// stored.
		int count = 0;
		while (cursor.moveToNext()) {
			count++;
		}
		if (count > 0) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}
	
	/**
	 * Does not reopen. It matches user_id, server_id, type and the class or child column.
	 */
	public void deleteByServerId(DateRecord item, String type, String classId){	
		StringBuffer sb = new StringBuffer();
		sb = sb.append("delete from wonder_classphoto_tb where user_id=? and server_id=? and type=? and ");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id=?");
		}else{
			sb = sb.append("child_id=?");
		}

		database.execSQL(sb.toString(), new Object[]{userId, item.getKey(), type, classId});
	}
	
	/**
	 * 保存X年X班的班级相册数据
	 * @param dateRecords
	 * @param type
	 * @param classId
	 */
	public void saveClassPhotos(List dateRecords, String type, String classId) {
		reopen();
		beginTransaction();
		StringBuffer sb = new StringBuffer();
		sb = sb.append("insert into wonder_classphoto_tb")
				.append("(server_id,create_time,title,logo_url,remark,child_count,");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id,");
		}else {
			sb = sb.append("child_id,");
		}
		// The seventh column is class_id or child_id depending on type, which is why position 7
		// below binds classId in both cases.
		sb = sb.append("type,user_id,week) values(?,?,?,?,?,?,?,?,?,?)");
		SQLiteStatement sqLiteStatement = database.compileStatement(sb.toString());
		for(int i = 0; i < dateRecords.size(); i++){
			DateRecord dateRecord = (DateRecord) dateRecords.get(i);
			// An earlier row with the same server id is deleted first, so saving a record again
			// replaces it instead of adding a duplicate.
			if (exists(dateRecord, type, classId)) {
				deleteByServerId(dateRecord, type, classId);
			}
			sqLiteStatement.clearBindings();
			sqLiteStatement.bindString(1, dateRecord.getKey());
			sqLiteStatement.bindString(2, dateRecord.getDate());
			sqLiteStatement.bindString(3, dateRecord.getTitle());
			sqLiteStatement.bindString(4, dateRecord.getName());
			sqLiteStatement.bindString(5, dateRecord.getContent());
			sqLiteStatement.bindString(6, dateRecord.getType());
			sqLiteStatement.bindString(7, classId);
			sqLiteStatement.bindString(8, type);
			sqLiteStatement.bindString(9, userId);
			sqLiteStatement.bindString(10, dateRecord.getValue());
			sqLiteStatement.executeInsert();
		}
		sqLiteStatement.close();
		// All deletes and inserts of the loop commit together here.
		commitTransaction();
		close();
	}

}
