/*
 * Base for the DAOs. Each instance builds its own helper and opens a writable database when it is
 * constructed. Subclasses bracket their work with reopen and close, and pair beginTransaction with
 * commitTransaction.
 */
package com.fennotix.wonder_3.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennotix.wonder_3.database.WonderShowDbHelper;

public abstract class BaseDao {

	private Context context;
	private WonderShowDbHelper openHelper;
	public SQLiteDatabase database;

	public BaseDao(Context context){
		super();
		this.context = context;
		openHelper = new WonderShowDbHelper(this.context);
		this.database = openHelper.getWritableDatabase();
	}

	/**
	 * 开启事务
	 */
	protected void beginTransaction(){
		database.beginTransaction();
	}

	/**
	 * 提交事务
	 */

	protected void commitTransaction() {
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	
	public void close(){
		if ((database != null)&&(database.isOpen())) {
			database.close();
		}		
	}
	
	/**
	 * Gets a fresh writable handle from the same helper only when the current one was closed. An
	 * open handle is kept as it is.
	 */
	public void reopen(){
		if ((database!=null) && (!database.isOpen())) {
			database = openHelper.getWritableDatabase();
		}
	}
	
}
