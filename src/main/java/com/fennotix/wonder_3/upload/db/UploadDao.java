/*
 * Keeps feed items and their image paths in SQLite so they can be reloaded as local items. Each
 * group is one wondergp_tb row, and each image is one wonder_upload_tb row whose fid refers to
 * that group. In every method, the friend_group type replaces the school id with one fixed value.
 * Most methods reopen the database and close it when done. loadUploads instead uses whatever
 * connection is open, which loadGroups provides.
 */
package com.fennotix.wonder_3.upload.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.model.find.FeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存没有上传成功的图片
 */
public class UploadDao {

	private SQLiteDatabase database;
	private Context context;
	private UploadDbHelper dbHelper;
	/**
	 * The value passed as the type argument, compared against the friend group name to pick the
	 * fixed school id.
	 */
	public final String wonderGroup = "wonder_group";
	public final String friendGroup = "friend_group";

	public UploadDao(Context context) {
		this.context = context;
		dbHelper = new UploadDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Does not open the database itself, so it works only while the connection is open. Columns 4
	 * and 5 are sourcePath and remark in the table's column order. Ids are numbered from 1 in row
	 * order; three rows give "1", "2" and "3", with the path passed as both image paths.
	 */
	public List<FeedImage> loadUploads(String userid, String type,
			String serverId, String schId) {
		int i = 1;
		if (TextUtils.equals(type, friendGroup)) {
			// Friend groups all share this one school id, whatever school the caller passes.
			schId = "1559665076";
		}
		Cursor cursor = database
				.rawQuery(
						"select * from wonder_upload_tb where user_id=? and type=? and fid=? and school_id=?",
						new String[] { userid, type, serverId, schId });
		List<FeedImage> uploads = new ArrayList<FeedImage>();
		while (cursor.moveToNext()) {
			String path = cursor.getString(4);
			String remark = cursor.getString(5);
			FeedImage feedImage = new FeedImage(i + "", path, path);
			feedImage.setRemark(remark);
			uploads.add(feedImage);
			i++;
		}
		cursor.close();
		return uploads;
	}

	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Writes the group row, then one upload row per image, linked by the fid argument rather than
	 * the item's server id. bindString rejects null, so an image with a null path or remark makes
	 * the insert throw; the finally block still closes the statement and the database.
	 */
	public void saveGroup(FeedItem item, String userid, String type,
			String fid, String schId) {
		if (TextUtils.equals(type, friendGroup)) {
			schId = "1559665076";
		}
		openDatabase();
		String sql = "insert into wondergp_tb(server_id,create_time,creater_id,creater_name,creater_avatar,"
				+ "creater_role,remark,allow_del,is_digg_good,digg_count,common_count,type,school_id,user_id) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		database.execSQL(sql, new Object[] { item.getServerId(), item.getCreateTime(), item.getCreaterId(),
				item.getCreaterName(), item.getCreaterAvatar(), item.getCreaterRole(), item.getRemark(),
				item.getAllowDel(), item.getIsDiggGood(), item.getDiggCount(), item.getCommonCount(),
				type, schId, userid });
		String insert = "insert into wonder_upload_tb(user_id,type,fid,sourcePath,remark,school_id) values(?,?,?,?,?,?)";
		SQLiteStatement statement = database.compileStatement(insert);
		try {
		for (int i = 0; i < item.getImages().size(); i++) {
			FeedImage fImage = item.getImages().get(i);
			statement.clearBindings();
			statement.bindString(1, userid);
			statement.bindString(2, type);
			statement.bindString(3, fid);
			statement.bindString(4, fImage.getSourcePath());
			statement.bindString(5, fImage.getRemark());
			statement.bindString(6, schId);
			statement.executeInsert();
		}
		} finally {
			statement.close();
			closeDatabase();
		}
	}

	public void deleteByType(String type, String schId) {
		if (TextUtils.equals(type, friendGroup)) {
			schId = "1559665076";
		}
		openDatabase();
		database.execSQL(
				"delete from wondergp_tb where type=? and school_id=?",
				new Object[] { type, schId });
		// Upload rows are removed by type and school, for every user.
		database.execSQL("delete from wonder_upload_tb where type=? and school_id=?",
				new Object[] { type, schId });
		closeDatabase();
	}

	/**
	 * count(*) always returns exactly one row, so moveToLast lands on it even when the count is
	 * zero.
	 */
	public boolean isGroupEmpty(String userid, String schId, String type) {
		if (TextUtils.equals(type, friendGroup)) {
			schId = "1559665076";
		}
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select count(*) from wondergp_tb where user_id=? and school_id=? and type=?",
						new String[] { userid, schId, type });
		cursor.moveToLast();
		int count = cursor.getInt(0);
		cursor.close();
		boolean empty = count > 0 ? false : true;
		closeDatabase();
		return empty;
	}

	/**
	 * Column indexes 1 to 11 follow the wondergp_tb order after client_id. Images are matched on
	 * fid equal to the row's server id, so they come back only if saveGroup was given that server
	 * id as fid. Each item is marked local.
	 */
	public List<FeedItem> loadGroups(String userid, String type, String schId) {
		if (TextUtils.equals(type, friendGroup)) {
			schId = "1559665076";
		}
		openDatabase();
		Cursor cursor = database
				.rawQuery(
						"select * from wondergp_tb where type=? and user_id=? and school_id=?",
						new String[] { type, userid, schId });
		List<FeedItem> items = new ArrayList<FeedItem>();
		while (cursor.moveToNext()) {
			String serverId = cursor.getString(1);
			String creatTime = cursor.getString(2);
			String createrId = cursor.getString(3);
			String createrName = cursor.getString(4);
			String createrAvatar = cursor.getString(5);
			String createrRole = cursor.getString(6);
			String remark = cursor.getString(7);
			String allowDel = cursor.getString(8);
			String diggGood = cursor.getString(9);
			String diggCount = cursor.getString(10);
			String commonCount = cursor.getString(11);
			// Runs while this cursor is still open, on the same connection.
			List<FeedImage> uploads = loadUploads(userid, type, serverId, schId);
			FeedItem item = new FeedItem(serverId, creatTime, createrId,
					createrName, createrAvatar, createrRole, remark, allowDel,
					diggGood, diggCount, commonCount, uploads);
			item.setLocal(true);
			items.add(item);
		}
		cursor.close();
		closeDatabase();
		return items;
	}

	/**
	 * Reopens only a closed connection; with a null database it does nothing.
	 */
	public void openDatabase() {
		if (database != null && !database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public void deleteGroup(String userid, String type, String serverId,
			String schId) {
		if (TextUtils.equals(type, friendGroup)) {
			schId = "1559665076";
		}
		openDatabase();
		String delete = "delete from wondergp_tb where server_id=? and type=? and school_id=? and user_id=?";
		database.execSQL(delete, new Object[] { serverId, type, schId, userid });
		// Upload rows are matched without the school id, so this removes them for every school.
		String delete2 = "delete from wonder_upload_tb where user_id=? and type=? and fid=?";
		database.execSQL(delete2, new Object[] { userid, type, serverId });
		closeDatabase();
	}

}
