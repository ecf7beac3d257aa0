/*
 * SQLiteOpenHelper for downloads.db at schema version 1 with a single downloads table whose column
 * names come from Downloads. onCreate builds the table with defaults that DownloadManager and
 * DownloadQuery rely on.
 */
package com.solsavio.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录的数据库,只有一张表
 */
class DownloadDatabase extends SQLiteOpenHelper {

	DownloadDatabase(Context context) {
		// The null argument keeps the default cursor factory; the version 1 here is the one
		// onUpgrade would receive as newVersion.
		super(context, "downloads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Defaults: new rows start at STATUS_PENDING, a total of -1 means size unknown, -1 for
		// allowed networks means any network, and visibility 1 keeps a row visible, since only 2
		// is filtered out by DownloadQuery.setOnlyVisible.
		db.execSQL("CREATE TABLE " + Downloads.TABLE + "("
				+ Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Downloads.URI + " TEXT,"
				+ Downloads.DATA + " TEXT,"
				+ Downloads.TITLE + " TEXT,"
				+ Downloads.DESCRIPTION + " TEXT,"
				+ Downloads.MEDIA_TYPE + " TEXT,"
				+ Downloads.STATUS + " INTEGER DEFAULT " + Downloads.STATUS_PENDING + ","
				+ Downloads.CONTROL + " INTEGER DEFAULT 0,"
				+ Downloads.VISIBILITY + " INTEGER DEFAULT 1,"
				+ Downloads.NUM_FAILED + " INTEGER DEFAULT 0,"
				+ Downloads.LAST_MODIFIED + " INTEGER DEFAULT 0,"
				+ Downloads.TOTAL_BYTES + " INTEGER DEFAULT -1,"
				+ Downloads.CURRENT_BYTES + " INTEGER DEFAULT 0,"
				+ Downloads.ALLOWED_NETWORK_TYPES + " INTEGER DEFAULT -1,"
				+ Downloads.ALLOW_ROAMING + " INTEGER DEFAULT 1,"
				+ Downloads.IS_PUBLIC_API + " INTEGER DEFAULT 1,"
				+ Downloads.BYPASS_RECOMMENDED_SIZE_LIMIT + " INTEGER DEFAULT 0,"
				+ Downloads.NOTIFICATION_PACKAGE + " TEXT)");
	}

	/**
	 * Because this does nothing, raising the version in the constructor would not change an
	 * existing table; a new column would need SQL added here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只有第 1 版, 没有要升级的内容
	}
}
