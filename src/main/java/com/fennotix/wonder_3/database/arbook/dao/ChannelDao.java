/*
 * Stores each user's channel list in channel_tb. Lists are loaded into a caller-supplied List and
 * written back by replacement. Each load and replace opens the database and closes it afterwards.
 * saveChannel, hasChannel and the delete methods use the connection as they find it, so the
 * database must already be open for them. A replace deletes all of the user's channels and saves
 * the list again inside one transaction.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import android.content.Context;
import android.database.Cursor;

import com.fennotix.wonder_3.search2.ChannelInfo;

import java.util.List;

public class ChannelDao extends BaseDao{
	public ChannelDao(Context context, String userId){
		super(context, userId);
	}
	//保存频道信息，已存在则先删除（对应channel_tb）
	public void saveChannel(ChannelInfo channel){
		// Deleting first keeps one row per user and server_id; the row is reinserted with the new
		// field values.
		if(hasChannel(channel)) deleteChannel(channel);
		db.execSQL("insert into channel_tb (server_id,user_id,channel_name,call_name,sort_id) values(?,?,?,?,?)", new String[]{channel.getServerId(),this.userId,channel.getChannelName(),channel.getCallName(),channel.getSortId()});
	}
	//从数据库中获取频道列表（对应channel_tb）
	public void loadChannels(List channels){
		openDb();
		Cursor cursor = db.rawQuery("select * from channel_tb where user_id=?", new String[]{this.userId});
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("server_id"));
			String name = cursor.getString(cursor.getColumnIndex("channel_name"));
			String career = cursor.getString(cursor.getColumnIndex("call_name"));
			String position = cursor.getString(cursor.getColumnIndex("sort_id"));
			ChannelInfo channel = new ChannelInfo(id, name, career, position);
			// Matching uses ChannelInfo's equals; a matching entry already in the list is removed,
			// and the loaded one is appended at the end.
			if(channels.contains(channel)) channels.remove(channel);
			channels.add(channel);
		}
		cursor.close();
		closeDb();
	}
	//对数据库中的频道信息表channel_tb，进行更新（需要删除）
	public void replaceChannels(List channels){
		openDb();
		// The delete and all inserts commit together, so a reader never sees the table
		// half-replaced after commit.
		beginTransaction();
		deleteAllChannels();
		for(int i=0; i<channels.size(); i++){
			ChannelInfo channel = (ChannelInfo) channels.get(i);
			// After the delete-all, hasChannel only finds rows saved earlier in this loop. A
			// repeated server_id therefore keeps only its last entry.
			saveChannel(channel);
		}
		commitTransaction();
		// Leaves the connection closed; the next method that does not call openDb needs it
		// reopened first.
		closeDb();
	}
	//判断数据中，是否存在
	public boolean hasChannel(ChannelInfo channel){
		Cursor cursor = db.rawQuery("select * from channel_tb where user_id=? and server_id=?", new String[]{this.userId,channel.getServerId()});
		int size = 0;
		while(cursor.moveToNext()) size ++;
		cursor.close();
		return size>0;
				
	}
	//从数据库中删除数据（对应channel_tb+server_id）
	public void deleteChannel(ChannelInfo channel){
		db.execSQL("delete from channel_tb where user_id=? and server_id=?", new String[]{this.userId,channel.getServerId()});
	}
	//从数据库中删除数据（对应 channel_tb）
	public void deleteAllChannels(){
		db.execSQL("delete from channel_tb where user_id=?", new String[]{this.userId});
	}
}
