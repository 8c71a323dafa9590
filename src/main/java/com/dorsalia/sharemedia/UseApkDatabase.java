/*
 * Wraps the writable database opened through ApkDatabase and reads and writes rows of its apkdata
 * table. It inserts an app's name, package, URI, size, selection flag and icon bytes, looks rows
 * up by name or package, and wipes the table. Each query returns an open Cursor that the caller is
 * left to close.
 */
package com.dorsalia.sharemedia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UseApkDatabase {

	private static final int DB_VERSION = 1;
	private SQLiteDatabase dbobj;

	public UseApkDatabase(Context context) {

		dbobj = new ApkDatabase(context, null, null, DB_VERSION)
				.getWritableDatabase();

	}

	/**
	 * All six values are bound, the photo as its bytes.
	 */
	public void savedata(String apkname,String packagename,String uri, String size,
			String isselected, byte[] photo) {
		
		dbobj.execSQL("insert into apkdata (appname,packagename,uri,size,isselected,photo) values(?,?,?,?,?,?)",
				new Object[] { apkname, packagename, uri, size, isselected, photo });
		
	}

	/**
	 * Unlike savedata, this takes the selection flag as a boolean and inserts through
	 * ContentValues.
	 */
	public void saveData(String apkname,String packagename,String uri, String size,
			boolean isselected, byte[] photo) {
		
		ContentValues values = new ContentValues();
		values.put("appname", apkname);
		values.put("packagename",packagename);
		values.put("uri", uri);
		values.put("size", size);
		values.put("isselected", isselected);
		values.put("photo", photo);
		dbobj.insert("apkdata", null, values);
		
	}

	public Cursor getalldata() {
		// Sorted by name, with NOCASE folding only ASCII letters.
		return dbobj.rawQuery("select * from apkdata"
				+ " ORDER BY  appname COLLATE NOCASE", null);
		}

	/**
	 * Matches package names that contain mno anywhere, not just at the start.
	 */
	public Cursor getAllContactStartWith(String mno) {
		return dbobj.rawQuery("select * from apkdata"
				+ " where packagename like ?", new String[] { "%" + mno + "%" });
		}
	
	public Cursor getAllApkContains(String apkname) {
		return dbobj.rawQuery("select * from apkdata"
				+ " where appname like ?", new String[] { "%" + apkname + "%" });
	}
	
	public Cursor getNameOfNumber(String mno) {
		// No wildcards are added, so the whole package name must match mno.
		return dbobj.rawQuery("select * from apkdata"
				+ " where packagename like ?", new String[] { String.valueOf(mno) });
		}

	public void deleteAllData() {
		// A null where clause removes every row.
		dbobj.delete("apkdata", null, null);
	}
}
