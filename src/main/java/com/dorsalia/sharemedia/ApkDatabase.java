package com.dorsalia.sharemedia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind UseApkDatabase, in the file apkshare.db whatever name is passed: the
 * apkdata table, whose column order the readers' indexes rely on (1 appname, 2 the APK's path,
 * 3 the package name, 4 size, 5 isselected, 6 the icon as PNG). It only caches the installed
 * apps, so an upgrade makes it anew.
 */
public class ApkDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_FILE = "apkshare.db";

	public ApkDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_FILE, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table apkdata (_id integer primary key autoincrement,"
				+ " appname text, packagename text, uri text, size text,"
				+ " isselected integer, photo blob)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists apkdata");
		onCreate(db);
	}
}
