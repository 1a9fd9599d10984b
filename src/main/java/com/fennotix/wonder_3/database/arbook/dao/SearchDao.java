/*
 * Keeps each user's search history in search_tb, capped at nine keywords. Saving removes an
 * earlier row with the same keyword. When the count is still at the cap, the oldest date is
 * dropped before the insert, all inside one transaction. Loading appends rows to a caller's list
 * and sorts them newest first with SearchDateComparator. Public entry points open the database and
 * close it; the helper queries expect it open.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import android.content.Context;
import android.database.Cursor;

import com.fennotix.wonder_3.search2.SearchBean;

import java.util.Collections;
import java.util.List;

public class SearchDao extends BaseDao{
	/**
	 * Upper limit of stored searches per user, enforced in saveSearch.
	 */
	private final int maxCount = 9;
	public SearchDao(Context context, String userId){
		super(context, userId);
	}
	public List loadSearches(List searches){
		openDb();
		Cursor cursor = db.rawQuery("select * from search_tb where user_id=?", new String[]{this.userId});
		while(cursor.moveToNext()){
			String keyword = cursor.getString(cursor.getColumnIndex("search_key"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			SearchBean searchBean = new SearchBean(keyword, date);
			searches.add(searchBean);
		}
		cursor.close();
		closeDb();
		// Sorts the whole list, including entries the caller had before this call.
		Collections.sort(searches, new SearchDateComparator(this));
		return searches;
	}
	//保存搜索记录，达到上限时先删除最早的一条
	public void saveSearch(SearchBean searchBean){
		openDb();
		beginTransaction();
		// Example: with nine rows, a repeated keyword is deleted (eight remain), skips pruning and
		// is reinserted (nine). A new keyword prunes the oldest first, then inserts, also leaving
		// nine.
		if(hasSearch(searchBean)) deleteSearch(searchBean);
		// If several rows share the oldest date, all are removed, so the count can end below
		// eight.
		if(countSearches()>=maxCount)deleteOldestSearch();
		db.execSQL("insert into search_tb(user_id,search_key,date) values(?,?,?)", new Object[]{this.userId,searchBean.getSearchKey(), searchBean.getDate()});
		commitTransaction();
		closeDb();
	}
	//判断是否存在该搜索
	public boolean hasSearch(SearchBean searchBean){
		Cursor cursor = db.rawQuery("select * from search_tb where user_id=? and search_key=?", new String[]{this.userId,searchBean.getSearchKey()});
		int size = 0;
		while(cursor.moveToNext()) size++;
		cursor.close();
		return size>0;
	}
	
	public void deleteSearch(SearchBean searchBean){
		db.execSQL("delete from search_tb where user_id=? and search_key=?", new Object[]{this.userId, searchBean.getSearchKey()});
	}
	
	/**
	 * Removes only this user's history; other users' rows stay.
	 */
	public void clearSearches(){
		openDb();
		db.execSQL("delete from search_tb where user_id=?", new Object[]{this.userId});
		closeDb();
	}
	
	public int countSearches(){
		Cursor cursor = db.rawQuery("select count(*) from search_tb where user_id=?", new String[]{this.userId});
		// count(*) without grouping always yields exactly one row, so moving to the last row reads
		// that count.
		cursor.moveToLast();
		int result = cursor.getInt(0);
		cursor.close();
		return result;
	}
	public void deleteOldestSearch(){
		// min(date) is taken over this user's rows and compared as text. Every row of this user
		// with that date is removed.
		db.execSQL("delete from search_tb where user_id=? and date=(select min(date) from search_tb where user_id=?)", new Object[]{this.userId, this.userId});
	}
}
