/*
 * Creates and upgrades the schema of the local SQLite database and opens database files that
 * already exist on disk. The constructor writes the shared static InternalDbManager.dbPath, which
 * InternalDbManager.openDatabase then reads to decide between openExistingDatabase and
 * getWritableDatabase.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库辅助类
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	/**
	 * 管理器
	 */
	public InternalDbManager manager = null;
	/**
	 * 当前版本
	 */
	public int currentVersion = -1;

	// 构造函数
	public DbOpenHelper(InternalDbManager manager, Context context, String name,
			int version) {
		super(context, name, null, version);
		this.manager = manager;
		this.currentVersion = -1;
		// This is rewritten on every construction, so the path is empty until the first helper
		// exists; openDatabase builds the helper before it tests the file path.
		InternalDbManager.dbPath = context.getApplicationInfo().dataDir
				+ "/databases/";
	}

	/**
	 * 打开数据库
	 */
	public final synchronized SQLiteDatabase openExistingDatabase(String dbName) {
		// A flag of 0 opens the file read-write and skips the version check, so onCreate and
		// onUpgrade don't run on this path.
		return SQLiteDatabase.openDatabase(InternalDbManager.dbPath + dbName,
				null, 0);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ON CONFLICT REPLACE means that inserting a pkgname that is already present replaces the
		// old row instead of failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS userigorelist (id INTEGER PRIMARY KEY autoincrement, "
				+ "pkgname varchar NOT NULL, state INTEGER NOT NULL, UNIQUE (pkgname) ON CONFLICT REPLACE);");
		db.execSQL("CREATE TABLE IF NOT EXISTS junkwhitelist ( " + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "name VARCHAR( 255 ), " + " package  VARCHAR( 255 ), "
				+ " descript VARCHAR( 255 ), " + "  patch  VARCHAR( 255 ), type  INTEGER );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Repeating the IF NOT EXISTS creates brings any older version up to both tables, and the
		// drop then removes the Pwhitelist table.
		db.execSQL("CREATE TABLE IF NOT EXISTS userigorelist (id INTEGER PRIMARY KEY autoincrement, "
				+ "pkgname varchar NOT NULL, state INTEGER NOT NULL, UNIQUE (pkgname) ON CONFLICT REPLACE);");
		db.execSQL("CREATE TABLE IF NOT EXISTS junkwhitelist ( " + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "name VARCHAR( 255 ), " + " package  VARCHAR( 255 ), "
				+ " descript VARCHAR( 255 ), " + "  patch  VARCHAR( 255 ), type  INTEGER );");
		db.execSQL("DROP TABLE IF EXISTS Pwhitelist;");
	}

}
