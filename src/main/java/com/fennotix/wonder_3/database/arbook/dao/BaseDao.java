/*
 * Base for the arbook DAOs. The constructor opens a writable database at once and stores the
 * userId that subclasses bind into every query. Helpers wrap transactions and let a DAO close the
 * connection and reopen it later.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.database.arbook.ArbookDbHelper;

public class BaseDao {
	//上下文
	private Context context;
	//数据库操作实例
	public SQLiteDatabase db;
	//数据库帮助类
	private ArbookDbHelper helper;
	//用户ID（数据库索引）
	public String userId;
	
	public BaseDao(Context context, String userId){
		this.context = context;
		this.userId = userId;
		helper = new ArbookDbHelper(this.context);
		db = helper.getWritableDatabase();
	}
	protected void beginTransaction(){
		db.beginTransaction();
	}
	/**
	 * Must follow beginTransaction on the same db; marking success before ending is what commits
	 * the changes instead of rolling them back.
	 */
	protected void commitTransaction(){
		db.setTransactionSuccessful();
		db.endTransaction();
	}
    public void closeDb(){
    	if(db!=null && db.isOpen()){
    		db.close();
    	}
    }
    /**
     * Reopens through the same helper after closeDb; when db is already open, nothing changes.
     */
    public void openDb(){
    	if(db!=null && !db.isOpen())
    		db = helper.getWritableDatabase();
    }
	
}
