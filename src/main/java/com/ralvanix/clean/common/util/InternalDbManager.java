package com.ralvanix.clean.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库管理器
 * 
 */
public class InternalDbManager {
	/**
	 * 单例
	 */
	private static InternalDbManager instance = null;
	/**
	 * 数据库路径
	 */
	public static String dbPath = "";
	/**
	 * 上下文
	 */
	private Context context = null;
	private static String TAG = "InternalDbManager";
	/**
	 * 数据库
	 */
	private Map databases = new HashMap();

	// 初始化上下文
	public InternalDbManager(Context context) {
		this.context = context;
		// Opens the fixed database at version 1 during construction, so getDatabase returns null
		// for it if that open failed.
		openDatabase(this.context, "cougarigoredb", 1);
	}

	/**
	 * 单例模式
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized InternalDbManager getInstance(Context context) {
		// The instance keeps the context from the first call only; later calls ignore their
		// context argument.
		if (instance == null) {
			instance = new InternalDbManager(context);
		}
		return instance;
	}

	/**
	 * 获取数据库
	 * 
	 * @param name
	 * @return
	 */
	public final SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = null;
		// Returns null for any name that was never opened or whose open threw.
		if (databases.get(name) != null) {
			db = (SQLiteDatabase) databases.get(name);
		}
		return db;
	}

	/**
	 * 打开数据库
	 * 
	 * @param context
	 * @param dbName
	 * @param version
	 */
	public final void openDatabase(Context context, String dbName, int version) {

		DbOpenHelper oh = new DbOpenHelper(this, context, dbName, version);
		SQLiteDatabase db = null;
		try {
			// dbPath is set by the DbOpenHelper constructor, so the helper must be built before
			// this path is read.
			File f = new File(dbPath + dbName);
			// An existing file is opened directly, which skips onCreate and onUpgrade for it.
			if (f.exists()) {
				db = oh.openExistingDatabase(dbName);
			} else {
				db = oh.getWritableDatabase();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Any exception during open is logged, and a failed open leaves no map entry.
		if (db != null) {
			databases.put(dbName, db);
		}
	}

}
