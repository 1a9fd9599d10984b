/*
 * Caches a user's favorite books per channel in sc_tb, as SearchResult objects. loadFavorites
 * appends the channel's rows to a caller's list. replaceFavorites deletes the channel's rows for
 * this user and inserts the list with one compiled statement, inside one transaction. Both open
 * the database and close it when done.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fennotix.wonder_3.search2.SearchResult;

import java.util.List;

public class FavoriteDao extends BaseDao{
	public FavoriteDao(Context context, String userId){
		super(context, userId);
	}
	public void loadFavorites(String channelId, List channelFavorites){
		openDb();
		Cursor cursor = db.rawQuery("select * from sc_tb where user_id=? and channel_id=?", new String[]{this.userId, channelId});
		while(cursor.moveToNext()){
			String serverId = cursor.getString(cursor.getColumnIndex("server_id"));
			String faceUrl = cursor.getString(cursor.getColumnIndex("face_url"));
			String price = cursor.getString(cursor.getColumnIndex("price"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			SearchResult sr = new SearchResult(serverId, faceUrl, price, name);
			// Relies on SearchResult's equals: an equal entry already in the list is removed, and
			// the loaded one goes to the end.
			if(channelFavorites.contains(sr)) channelFavorites.remove(sr);
			channelFavorites.add(sr);
		}
		cursor.close();
		closeDb();
	}
	public void replaceFavorites(String channelId, List channelFavorites){
		openDb();
		beginTransaction();
		StringBuilder sql = new StringBuilder();
		sql.append("insert into sc_tb (");
		sql.append("server_id,");
		sql.append("user_id,");
		sql.append("channel_id,");
		sql.append("face_url,");
		sql.append("price,");
		sql.append("name");
		sql.append(") values(?,?,?,?,?,?)");
		// Compiled once and reused for every row, with bindings cleared each time, instead of
		// parsing the insert per item.
		SQLiteStatement sqlStatement = db.compileStatement(sql.toString());
		// The delete runs inside the same transaction as the inserts, so the old and new lists are
		// swapped in a single commit.
		db.execSQL("delete from sc_tb where channel_id=? and user_id=?", new Object[]{channelId,this.userId});
		for(int i=0; i<channelFavorites.size(); i++){
			SearchResult sr = (SearchResult) channelFavorites.get(i);
			sqlStatement.clearBindings();
			// Android's bindString rejects null, so a SearchResult with any null field throws
			// IllegalArgumentException here.
			sqlStatement.bindString(1, sr.getServerId());
			sqlStatement.bindString(2, this.userId);
			sqlStatement.bindString(3, channelId);
			sqlStatement.bindString(4, sr.getFaceUrl());
			sqlStatement.bindString(5, sr.getPrice());
			sqlStatement.bindString(6, sr.getName());
			sqlStatement.executeInsert();
		}
		sqlStatement.close();
		commitTransaction();
		closeDb();
	}
}
