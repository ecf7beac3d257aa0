/*
 * ContentProvider over the DownloadDatabase table. URIs with a numeric id get an extra _id
 * condition added to the caller's selection, and its id argument is appended last. Every query
 * cursor watches MY_DOWNLOADS_URI, and insert, update and delete notify that URI when they change
 * rows, so cursor adapters requery after any change to any download.
 */
package com.solsavio.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

/**
 * 下载记录的 ContentProvider。my_downloads 和 public_downloads 指同一张表,
 * 带 id 的地址只作用于那一行。每次改动都通知 MY_DOWNLOADS_URI。
 */
public class DownloadProvider extends ContentProvider {
	private static final int DOWNLOADS = 1;
	private static final int DOWNLOAD_ID = 2;
	/**
	 * "#" matches only a numeric path segment, so "my_downloads/abc" is not DOWNLOAD_ID.
	 */
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(Downloads.AUTHORITY, "my_downloads", DOWNLOADS);
		matcher.addURI(Downloads.AUTHORITY, "my_downloads/#", DOWNLOAD_ID);
		matcher.addURI(Downloads.AUTHORITY, "public_downloads", DOWNLOADS);
		matcher.addURI(Downloads.AUTHORITY, "public_downloads/#", DOWNLOAD_ID);
	}
	private DownloadDatabase database;

	@Override
	public boolean onCreate() {
		database = new DownloadDatabase(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Everything that is not DOWNLOAD_ID, unmatched URIs included, is reported as the
		// directory type.
		return matcher.match(uri) == DOWNLOAD_ID ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any URI that is not DOWNLOAD_ID runs against the whole table with just the caller's
		// selection.
		Cursor cursor = database.getReadableDatabase().query(Downloads.TABLE, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
		// One notification URI for all cursors, so a change to any row, through either path,
		// refreshes every open download cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), Downloads.MY_DOWNLOADS_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = database.getWritableDatabase().insert(Downloads.TABLE, null, values);
		// Insert notifies without checking the returned id.
		notifyChange(1);
		return ContentUris.withAppendedId(Downloads.MY_DOWNLOADS_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return notifyChange(database.getWritableDatabase().update(Downloads.TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return notifyChange(database.getWritableDatabase().delete(Downloads.TABLE, where(uri, selection), whereArgs(uri, selectionArgs)));
	}

	private static String where(Uri uri, String selection) {
		// For example "my_downloads/5" with selection "STATUS<?" becomes "(STATUS<?) AND (_ID=?)";
		// concatenateWhere uses the id clause alone when the selection is empty.
		return matcher.match(uri) == DOWNLOAD_ID ? DatabaseUtils.concatenateWhere(selection, Downloads._ID + "=?") : selection;
	}

	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		// The id goes after the caller's arguments, matching the _id=? that where() puts at the
		// end; continuing the example, the arguments end with "5".
		return matcher.match(uri) == DOWNLOAD_ID
				? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()}) : selectionArgs;
	}

	/**
	 * 有行被改动时通知观察者,返回改动的行数
	 */
	private int notifyChange(int count) {
		// Updates and deletes that match no rows do not notify, so observers do not requery for
		// nothing.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(Downloads.MY_DOWNLOADS_URI, null);
		}
		return count;
	}
}
