/*
 * Opens the record databases at schema version 4 and creates three tables when they are missing.
 * getInstance() caches one helper for the database named common_temp. getInstance(sqlName) caches
 * one for sqlName followed by common_temp and replaces it when a different name is requested, so
 * "user" opens "usercommon_temp".
 */
package com.android.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.core.entry.Static;

public class SqliteHelper extends SQLiteOpenHelper {

	public static final String TB_NAME_HIS = "andy";
	// 版本迭代 建样例，所有表文件必须写到这里来！

	private SqliteHelper(Context context, String name) {
		super(context, name, null, 4);
	}

	public static SqliteHelper getInstance() {
		if (tempSqlite == null) {
			tempSqlite = new SqliteHelper(Static.CONTEXT,
					"common_temp");
		}
		return tempSqlite;
	}

	static SqliteHelper tempSqlite;
	static SqliteHelper tempSqlitePath;

	// 根据指定sqlite 的名字写一个新的sqlite
	public static SqliteHelper getInstance(String sqlName) {
		if (tempSqlitePath == null || !tempSqlitePath.getDatabaseName().equals(sqlName + "common_temp")) {
			tempSqlitePath = new SqliteHelper(Static.CONTEXT,
					sqlName + "common_temp");
		}
		return tempSqlitePath;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 第一次使用需要建表
		db.execSQL("CREATE TABLE IF NOT EXISTS andy"
				+ "(id TEXT PRIMARY KEY, key TEXT, type TEXT, content TEXT);");

		db.execSQL("CREATE TABLE IF NOT EXISTS down_temp "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT ,type TEXT, content TEXT);");

		db.execSQL("CREATE TABLE IF NOT EXISTS search "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, key TEXT, type TEXT, content TEXT);");

	}

	/**
	 * Reruns the IF NOT EXISTS statements, so an upgrade adds any missing tables and leaves
	 * existing tables and their rows untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 结构变化不能删除表
		onCreate(db);
	}

}
