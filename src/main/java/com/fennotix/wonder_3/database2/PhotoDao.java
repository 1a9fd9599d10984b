/*
 * Caches the photos of one album per user in wonder_photo_tb, keyed by type, user id, album server
 * id, and either class_id (type "huodong") or child_id (any other type). Saving replaces the
 * album's rows wholesale inside one transaction. Loading merges the stored rows into a caller's
 * list sorted by server id. Each method reopens the handle first and closes it at the end.
 */
package com.fennotix.wonder_3.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.fennotix.wonder_3.bean.PhotoItem;

import java.util.Collections;
import java.util.List;

/**
 * 本地数据库的相册功能
 *
 */
public class PhotoDao extends BaseDao {

	private String userId;
	
	public PhotoDao(Context context, String userId) {
		super(context);
		this.userId = userId;
	}
	
	/**
	 * 查询相册表根据班级
	 * @param items
	 * @param type
	 * @param classId
	 * @param cServerId
	 */
	public void loadPhotos(List items, String type, String classId,String cServerId) {
		reopen();
		StringBuffer sb = new StringBuffer();
		sb = sb.append("select * from wonder_photo_tb where type=? and user_id=? and c_server_id=? and ");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id=?");
		}else {
			sb = sb.append("child_id=?");
		}
		// Bind order follows the SQL: type, user id, album id, then classId for whichever of
		// class_id or child_id was appended.
		Cursor cursor = database.rawQuery(sb.toString(), new String[]{type,userId,cServerId,classId});
		while (cursor.moveToNext()) {
			// Columns are read by position from select *, so their meaning depends on the table's
			// column order.
			String serverId = cursor.getString(1);//服务器ID
			String createTime = cursor.getString(2);//照片时间
			String originalPath = cursor.getString(3);//原始文件的路径
			String thumbPath = cursor.getString(4);//缩略图文件的路径
			String remark = cursor.getString(5);//描述
			String title = cursor.getString(6);//标题
			PhotoItem item = new PhotoItem(serverId, createTime, originalPath, thumbPath, title, remark);
			// contains and remove rely on PhotoItem's equals, so a matching item already in the
			// list is swapped for the stored one rather than duplicated.
			if (items.contains(item)) {
				items.remove(item);
			}
			items.add(item);		
		}
		cursor.close();
		Collections.sort(items, new PhotoComparator(this));
		close();
	}

	/**
	 * 先删除该相册下原有的照片，再插入照片列表
	 * @param items
	 * @param type
	 * @param classId
	 * @param cServerId
	 */
	public void savePhotos(List items, String type, String classId,String cServerId) {
		reopen();
		beginTransaction();
		StringBuffer sb = new StringBuffer();
		sb = sb.append("insert into wonder_photo_tb")
				.append("(server_id,create_time,original_path,thumb_path,remark,title,");
		if (TextUtils.equals(type, "huodong")) {
			sb = sb.append("class_id,");
		}else {
			sb = sb.append("child_id,");
		}
		// The seventh column is class_id or child_id, so position 7 binds classId either way.
		sb = sb.append("type,user_id,c_server_id) values(?,?,?,?,?,?,?,?,?,?)");
		SQLiteStatement sqLiteStatement = database.compileStatement(sb.toString());
		
		// Existing rows of the album are removed before the inserts, so an empty list clears the
		// album, and the delete and inserts commit as one transaction.
		StringBuffer delsb = new StringBuffer();
		delsb.append("delete from wonder_photo_tb where type=? and user_id=? and c_server_id=? and ");
		if (TextUtils.equals(type, "huodong")) {
			delsb.append("class_id=?");
		}else {
			delsb.append("child_id=?");
		}
		// This delete filters on type, user_id, album and the class or child column.
		database.execSQL(delsb.toString(), new Object[]{type, userId, cServerId, classId});
		
		for(int i = 0; i < items.size(); i++){
			PhotoItem item = (PhotoItem) items.get(i);
			sqLiteStatement.clearBindings();
			sqLiteStatement.bindString(1, item.getServerId());
			sqLiteStatement.bindString(2, item.getCreateTime());
			sqLiteStatement.bindString(3, item.getOriginalPath());
			sqLiteStatement.bindString(4, item.getThumbPath());
			sqLiteStatement.bindString(5, item.getRemark());
			sqLiteStatement.bindString(6, item.getTitle());
			sqLiteStatement.bindString(7, classId);
			sqLiteStatement.bindString(8, type);
			sqLiteStatement.bindString(9, userId);
			sqLiteStatement.bindString(10, cServerId);
			sqLiteStatement.executeInsert();
		}
		sqLiteStatement.close();
		commitTransaction();
		close();
	}
}
