/*
 * Loads the images of one feed post from wondergpimg_tb for a user, type and school. For type
 * "friend_group" it substitutes a fixed school id, just as GroupDao does when saving.
 */
package com.fennotix.wonder_3.database2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.fennotix.wonder_3.model.find.FeedImage;

import java.util.ArrayList;
import java.util.List;

public class GroupImageDao extends BaseDao {

	private String userId;
	
	public GroupImageDao(Context context, String userId) {
		super(context);
		this.userId = userId;
	}

	/**
	 * 查询动态图片表
	 * @param wlvServerId
	 * @param type
	 * @param schoolId
	 * @return
	 */
	public List loadImages(String wlvServerId, String type, String schoolId) {
		String aSchoolId = schoolId;
		if (TextUtils.equals(type, "friend_group")) {
			aSchoolId = "1559665076";
		}
		reopen();
		Cursor cursor = database.rawQuery("select * from wondergpimg_tb where wlv_server_id=? and type=? and school_id=? and user_id=?", new String[]{wlvServerId, type, aSchoolId,userId});
		List images = new ArrayList();
		while (cursor.moveToNext()) {
			// Columns 2 to 4 are read by position from select *, so they follow the table's column
			// order.
			String serverId = cursor.getString(2);
			String originalPath = cursor.getString(3);
			String thumbPath = cursor.getString(4);
			FeedImage image = new FeedImage(serverId, originalPath, thumbPath);
			images.add(image);
		}
		cursor.close();
		// Closes this DAO's own handle after each call, and the next call reopens it.
		close();
		return images;
	}

}
