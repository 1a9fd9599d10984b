/*
 * Stores and pages a user's feed posts in wondergp_tb, with each post's images kept in
 * wondergpimg_tb under the post's server id. Rows are scoped by user id, type and school id. For
 * type "friend_group", every method replaces the given school id with a fixed one, so stored and
 * queried rows line up. Saving deletes any existing copy of a post and its images before
 * inserting, all in one transaction. Loading counts pages, reads one page in create-time order,
 * and attaches images through a separate GroupImageDao.
 */
package com.fennotix.wonder_3.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.model.find.FeedItem;

import java.util.Collections;
import java.util.List;

/**
 * 班级交流的Dao类
 *
 */
public class GroupDao extends BaseDao {

	private String userId;
	/**
	 * A second DAO with its own helper and handle. Its close does not affect this class's
	 * database.
	 */
	private GroupImageDao imageDao;
	
	public GroupDao(Context context, String userId) {
		super(context);
		this.userId = userId;
		imageDao = new GroupImageDao(context, userId);
	}

	/**
	 * 根据类型来查询总共多少页
	 * @param pageSize
	 * @param type
	 * @param schoolId
	 * @return
     */
	private int countPages(int pageSize, String type, String schoolId) {
		String aSchoolId = schoolId;
		if (TextUtils.equals(type, "friend_group")) {
			aSchoolId = "1559665076";
		}
		reopen();
		StringBuffer sb = new StringBuffer();
		sb = sb.append("select count(*) from wondergp_tb where user_id=? and type=? and school_id=?");
		Cursor cursor = database.rawQuery(sb.toString(), new String[]{userId, type, aSchoolId});
		// count(*) returns exactly one row, so the last row holds the total.
		cursor.moveToLast();
		int total = cursor.getInt(0);
		cursor.close();
		close();
		// Ceiling division with at least one page: 25 rows at pageSize 10 give (25 + 9) / 10 = 3
		// pages, and 0 rows give 1. pageSize must be positive, because it is the divisor.
		return total == 0 ? 1 : (total + pageSize - 1) / pageSize;
	}

	/**
	 * 普通动态与友情圈分页加载
	 * @param items
	 * @param page
	 * @param pageSize
	 * @param type
	 * @param schoolId
     */
	public void loadGroupPage(List items, int page, int pageSize, String type, String schoolId) {
		String aSchoolId = schoolId;
		if (TextUtils.equals(type, "friend_group")) {
			aSchoolId = "1559665076";
		}
		// The original school id is passed on, and countPages applies the friend_group
		// substitution itself.
		int count = countPages(pageSize, type,schoolId);
		// A page past the end falls back to the last page: page 5 of 3 loads page 3.
		if (page > count) {
			page = count;
		}
		reopen();
		// Pages are 1-based: page 3 with pageSize 10 gives "limit 10 offset 20".
		String limit = "limit " + pageSize + " offset " + ((page - 1) * pageSize);
		String sql = "select * from wondergp_tb where type=? and user_id=? and school_id=? order by create_time desc " + limit;
		Cursor cursor = database.rawQuery(sql, new String[]{type, userId, aSchoolId});
		while (cursor.moveToNext()) {
			String serverId = cursor.getString(1);//服务器ID
			String createTime = cursor.getString(2);//创建时间
			String createrId = cursor.getString(3);//发布者ID
			String createrName = cursor.getString(4);//发布者姓名
			String createrAvatar = cursor.getString(5);//发布者头像
			String createerRole = cursor.getString(6);//发布者身份
			String remark = cursor.getString(7);//文字内容
			String allowDel = cursor.getString(8);//允许删除
			String isDiggGood = cursor.getString(9);//是否点赞(赞过)
			String diggCount = cursor.getString(10);//点赞数量
			String commonCount = cursor.getString(11);//评论数量


			// Images are matched by this post's server id, and loadImages also maps the school id
			// for friend_group.
			List images = imageDao.loadImages(serverId, type, schoolId);

			FeedItem item = new FeedItem(serverId, createTime,
					createrId, createrName, createrAvatar, createerRole,
					remark, allowDel, isDiggGood, diggCount, commonCount,
					images);
			// contains and remove use FeedItem's equals, so an equal item already in the list is
			// replaced rather than doubled. The merged list is then re-sorted latest-first.
			if (items.contains(item)) {
				items.remove(item);
			}
			items.add(item);
		}
		cursor.close();
		close();
		Collections.sort(items, new GroupComparator(this));
	}

	/**
	 * 保存所有类型的组,并删除老数据;根据type和schoolId删除
	 *
	 * @param items
	 * @param type
	 * 组类型
	 * @param schoolId
	 */
	public void replaceGroups(List items, String type, String schoolId) {
		// Both deletes match the school id that saveGroups stores, so "friend_group" rows are
		// matched under the fixed id. The deletes run outside saveGroups' transaction. When items is
		// empty, saveGroups returns early and this close releases the handle.
		String aSchoolId = schoolId;
		if (TextUtils.equals(type, "friend_group")) {
			aSchoolId = "1559665076";
		}
		reopen();
		database.execSQL("delete from wondergp_tb where user_id=? and school_id=? and type=?", new Object[]{userId, aSchoolId, type});
		database.execSQL("delete from wondergpimg_tb where user_id=? and school_id=? and type=?", new Object[]{userId, aSchoolId, type});
		saveGroups(items, type, schoolId);
		close();
	}

	/**
	 * 判断组的表中的信息是否存在
	 *
	 * @param serverId
	 * 服务器ID
	 * @param type
	 * 条目类型
	 * @param schoolId
	 * @return
	 */
	public boolean exists(String serverId, String type, String schoolId) {
		String aSchoolId = schoolId;
		if (TextUtils.equals(type, "friend_group")) {
			aSchoolId = "1559665076";
		}
		boolean isExist = false;
		// Uses the current handle without reopening, so callers must have it open, as saveGroups
		// does. Mapping an already mapped friend_group id yields the same value, so callers may
		// pass either id.
		Cursor cursor = database.rawQuery("select * from wondergp_tb where server_id=? and type=? and school_id=? and user_id=?", new String[]{serverId, type, aSchoolId, userId});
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

	public void loadGroupPageAt(List items, int page, int pageSize, String type, String schoolId) {
		loadGroupPage(items, page, pageSize, type, schoolId);
	}

	/**
	 * 保存动态及其图片,已存在的先删除
	 *
	 * @param items
	 * @param type
	 * @param schoolId
	 */
	public void saveGroups(List items, String type, String schoolId) {
		String aSchoolId = schoolId;
		if (TextUtils.equals(type, "friend_group")) {
			aSchoolId = "1559665076";
		}
		// An empty list returns before reopening, so nothing is opened or closed.
		if (items.isEmpty()) {
			return;
		}
		reopen();
		// 插入组
		SQLiteStatement groupStatement = database
				.compileStatement("insert into wondergp_tb(server_id,create_time,creater_id,creater_name,creater_avatar,creater_role,remark,allow_del,is_digg_good,digg_count,common_count,type,school_id,user_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// 插入图片
		SQLiteStatement picStatement = database
				.compileStatement("insert into wondergpimg_tb(wlv_server_id,server_id,original_path,thumb_path,type,school_id,user_id) values(?,?,?,?,?,?,?)");
		// (删除)
		SQLiteStatement deleteGroupStatement = database
				.compileStatement("delete from wondergp_tb where server_id=? and type=? and school_id=? and user_id=?");
		SQLiteStatement deletePicStatement = database
				.compileStatement("delete from wondergpimg_tb where wlv_server_id=? and type=? and school_id=? and user_id=?");
		beginTransaction();
		// Each statement is compiled once above and rebound for every item after clearBindings.
		for (int i = 0; i < items.size(); i++){
			FeedItem item = (FeedItem) items.get(i);
			// Images are keyed by wlv_server_id, the post's server id. Deleting a post therefore
			// also clears its old images before both are inserted again.
			if (exists(item.getServerId(), type, aSchoolId)) {
				deleteGroupStatement.clearBindings();
				deleteGroupStatement.bindString(1, item.getServerId());
				deleteGroupStatement.bindString(2, type);
				deleteGroupStatement.bindString(3, aSchoolId);
				deleteGroupStatement.bindString(4, userId);
				deleteGroupStatement.executeUpdateDelete();

				deletePicStatement.clearBindings();
				deletePicStatement.bindString(1, item.getServerId());
				deletePicStatement.bindString(2, type);
				deletePicStatement.bindString(3, aSchoolId);
				deletePicStatement.bindString(4, userId);
				deletePicStatement.executeUpdateDelete();
			}
			groupStatement.clearBindings();
			groupStatement.bindString(1, item.getServerId());
			groupStatement.bindString(2, item.getCreateTime());
			groupStatement.bindString(3, item.getCreaterId());
			groupStatement.bindString(4, item.getCreaterName());
			groupStatement.bindString(5, item.getCreaterAvatar());
			groupStatement.bindString(6, item.getCreaterRole());
			groupStatement.bindString(7, item.getRemark());
			groupStatement.bindString(8, item.getAllowDel());
			groupStatement.bindString(9, item.getIsDiggGood());
			groupStatement.bindString(10, item.getDiggCount());
			groupStatement.bindString(11, item.getCommonCount());
			groupStatement.bindString(12, type);
			groupStatement.bindString(13, aSchoolId);
			groupStatement.bindString(14, userId);
			groupStatement.executeInsert();
			//图片
			for (int j = 0; j < item.getImages().size(); j++){
				// Each image row stores the post's server id as wlv_server_id, which is the key
				// loadImages queries by.
				FeedImage image = item.getImages().get(j);
				picStatement.clearBindings();
				picStatement.bindString(1, item.getServerId());
				picStatement.bindString(2, image.getServerId());
				picStatement.bindString(3, image.getOriginalPath());
				picStatement.bindString(4, image.getThumbPath());
				picStatement.bindString(5, type);
				picStatement.bindString(6, aSchoolId);
				picStatement.bindString(7, userId);
				picStatement.executeInsert();
			}
		}
		// Statements are closed before the commit ends the transaction and the handle is closed.
		groupStatement.close();
		picStatement.close();
		deleteGroupStatement.close();
		deletePicStatement.close();
		commitTransaction();
		close();
	}
}
