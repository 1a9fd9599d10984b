/*
 * Keeps a single shared instance that stores downloaded books in book_tb, one row per user and
 * book code. It reads and writes RemindRecord objects whose getters fill the book columns: getType
 * is zip_size, getBeginDate is code, getId is server_id, getStartTime is book_name, getEndTime is
 * face_url, getSubject is down_url, getLevel is state, getStatus is parent_path and getLocation is
 * sdcard_path. Books are looked up either by download URL or by code. Every method is synchronized
 * on the instance, so calls from different threads run one at a time.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import android.content.Context;
import android.database.Cursor;

import com.fennotix.wonder_3.bean.remind.record.RemindRecord;

public class BookDao extends BaseDao{
	
	private static BookDao instance = null;
	
	private BookDao(Context context, String userId) {
		
		super(context, userId);
		
	}
	
	/**
	 * Only the first call's context and userId are used; later calls get the same instance even
	 * with another userId, until clearInstance is called.
	 */
	public static synchronized BookDao getInstance(Context context, String userId){
		
		if(instance==null){
			instance = new BookDao(context, userId);
		}
		return instance;
		
	}
	
	/**
	 * Drops the reference only; the open database connection is not closed here.
	 */
	public static void clearInstance(){
		instance = null;
	}
	
	//通过在网络上的绘本地址，来获取实体类信息（对应book_tb）
	public synchronized RemindRecord getBookByUrl(String url){
		
		// If several rows share this URL for the user, only the first one read is returned; with
		// no match the result is null.
		Cursor cursor = db.rawQuery("select * from book_tb where user_id=? and down_url=?", new String[]{this.userId, url});
		
		RemindRecord book = null;
		
		if(cursor.moveToNext()){
			
			String code = cursor.getString(cursor.getColumnIndex("code"));
			
			String name = cursor.getString(cursor.getColumnIndex("book_name"));
			
			String id = cursor.getString(cursor.getColumnIndex("server_id"));
			
			String faceUrl = cursor.getString(cursor.getColumnIndex("face_url"));
			
			String downUrl = cursor.getString(cursor.getColumnIndex("down_url"));
			
			String sdpath = cursor.getString(cursor.getColumnIndex("sdcard_path"));
			
			String zipSize = cursor.getString(cursor.getColumnIndex("zip_size"));
			
			String parentPath = cursor.getString(cursor.getColumnIndex("parent_path"));
			
			String sdpath_temp = cursor.getString(cursor.getColumnIndex("state"));
			
			// The last argument is the state column, so the record carries the download state.
			book = new RemindRecord(zipSize, code, name, id, faceUrl, downUrl, sdpath, parentPath, sdpath_temp);
			
		}
		
		cursor.close();
		
		return book;
		
	}
	
	//更新绘本的下载状态（对应book_tb,state）
	public synchronized void updateState(String url, String state){
		
		// No row changes if this user has no book with the given URL.
		db.execSQL("update book_tb set state=? where user_id=? and down_url=?", new String[]{state, this.userId, url});
		
	}
	
	//更新绘本的下载状态及存储路径（对应book_tb,state,parent_path,sdcard_path）
	public synchronized void updateStatePaths(String url, String parentPath, String filePath, String state){
		
		db.execSQL("update book_tb set state=?,parent_path=?,sdcard_path=? where user_id=? and down_url=?", new String[]{state, parentPath, filePath, this.userId, url});		
		
	}
	//判断当前用户是否已有该code对应的绘本
	public synchronized boolean hasBookCode(final RemindRecord book){
		
		// The book code is read from getBeginDate.
		Cursor cursor = db.rawQuery("select * from book_tb where user_id=? and code=?", new String[]{this.userId, book.getBeginDate()});
		int size = 0;
		while(cursor.moveToNext()) size++;
		cursor.close();
		return size>0;
		
	}
	
	/**
	 * 获取绘本的下载状态
	 * @param url - 需要获取状态的绘本的下载地址
	 */
	public synchronized String getState(String url){
		
		Cursor cursor = db.rawQuery("select state from book_tb where user_id=? and down_url=?", new String[]{this.userId, url});
		String state = null;
		// Each row overwrites state, so the last matching row wins; null when nothing matches.
		while(cursor.moveToNext()){
			state = cursor.getString(cursor.getColumnIndex("state"));
		}
		cursor.close();
		return state;
		
	}
	
	/**
	 * 删除一本绘本（对应book_tb）
	 * @param book - 绘本实例
	 */
	public synchronized void deleteBookByCode(final RemindRecord book){
		
		// No user_id filter: rows with this code are removed for every user, unlike deleteBook.
		db.execSQL("delete from book_tb where code=?", new Object[]{book.getBeginDate()});
		
	}
	
	/**
	 * 保存一本绘本（对应book_tb）
	 * @param book
	 * zip_size,code,server_id,user_id,book_name,face_url,down_url,state,parent_path,sdcard_path
	 */
	public synchronized void saveBook(final RemindRecord book){
		// Keeps at most one row per user and code; saving again replaces the row, and it gets a
		// new client_id.
		if(hasBook(book)) deleteBook(book);
		// Column order follows the getter mapping: zip_size from getType, code from getBeginDate,
		// down_url from getSubject, state from getLevel.
		db.execSQL("insert into book_tb(zip_size,code,server_id,user_id,book_name,face_url,down_url,state,parent_path,sdcard_path) values(?,?,?,?,?,?,?,?,?,?)", new String[]{book.getType(),book.getBeginDate(),book.getId(),this.userId,book.getStartTime(),book.getEndTime(),book.getSubject(),book.getLevel(),book.getStatus(),book.getLocation()});
		
	}
	
	/**
	 * 判断是否存在某本书
	 * @param book
	 */
	public synchronized boolean hasBook(final RemindRecord book){
		
		Cursor cursor = db.rawQuery("select * from book_tb where user_id=? and code=?", new String[]{this.userId, book.getBeginDate()});
		int size = 0;
		while(cursor.moveToNext()) size++;
		cursor.close();
		return size>0;
		
	}
	
	/**
	 * 删除一本绘本（对应book_tb）
	 * @param book - 绘本实例
	 */
	public synchronized void deleteBook(final RemindRecord book){
		
		db.execSQL("delete from book_tb where user_id=? and code=?", new Object[]{this.userId, book.getBeginDate()});
		
	}
	
	
	
}
