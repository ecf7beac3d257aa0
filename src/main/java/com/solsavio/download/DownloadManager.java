/*
 * Client side of the download store. Every call goes through the ContentResolver to
 * Downloads.MY_DOWNLOADS_URI, so each change reaches DownloadProvider and its observers. Control
 * is by row updates: pause, resume and restart rewrite CONTROL and STATUS on a single row, using a
 * selection so only rows in a fitting state change, while cancel deletes the file and then the
 * row. Queries return only PUBLIC_COLUMNS and, unless setAccessAllDownloads(true), only rows this
 * package enqueued.
 */
package com.solsavio.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用自己的下载管理: 加入、查询、暂停、继续、重新下载和取消下载。
 * 查询结果的 status 是对外的状态: 1 等待, 2 下载中, 4 暂停, 8 成功, 16 失败。
 */
public class DownloadManager {
	private static final String[] PUBLIC_COLUMNS = {
		Downloads._ID,
		Downloads.TITLE,
		Downloads.DESCRIPTION,
		Downloads.MEDIA_TYPE,
		Downloads.TOTAL_BYTES,
		Downloads.CURRENT_BYTES,
		Downloads.ALLOWED_NETWORK_TYPES,
		"'file://' || " + Downloads.DATA + " AS local_uri",
		"CASE WHEN status<192 THEN 1 WHEN status=192 THEN 2 WHEN status<200 THEN 4 WHEN status<300 THEN 8 ELSE 16 END AS status",
	};
	/**
	 * Shared by every caller of getInstance; guarded only by the synchronized getInstance.
	 */
	private static DownloadManager instance;
	private final ContentResolver resolver;
	private final String packageName;
	private boolean accessAllDownloads;

	public DownloadManager(ContentResolver resolver, String packageName) {
		this.resolver = resolver;
		this.packageName = packageName;
	}

	/**
	 * 每个 Application 一个,同时启动下载调度
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		// Called on every getInstance, not only when the manager is first created.
		DownloadScheduler.getInstance(context);
		ContentResolver resolver = context.getApplicationContext().getContentResolver();
		// Rebuilt when the application context hands out a different ContentResolver, so the
		// cached manager never keeps an old one.
		if (instance == null || instance.resolver != resolver) {
			instance = new DownloadManager(resolver, context.getPackageName());
		}
		return instance;
	}

	/**
	 * false 时只查本应用加入的下载
	 */
	public void setAccessAllDownloads(boolean accessAllDownloads) {
		this.accessAllDownloads = accessAllDownloads;
	}

	/**
	 * 加入一个下载,返回它的 id
	 * @param allowedNetworkTypes -1 任意网络, 2 仅WIFI
	 */
	public long enqueue(String url, String title, String description, String mediaType, int allowedNetworkTypes) {
		ContentValues values = new ContentValues();
		values.put(Downloads.URI, url);
		values.put(Downloads.TITLE, title);
		values.put(Downloads.DESCRIPTION, description);
		values.put(Downloads.MEDIA_TYPE, mediaType);
		values.put(Downloads.ALLOWED_NETWORK_TYPES, allowedNetworkTypes);
		values.put(Downloads.NOTIFICATION_PACKAGE, packageName);
		values.put(Downloads.LAST_MODIFIED, System.currentTimeMillis());
		// The provider returns MY_DOWNLOADS_URI with the new row id appended, and parseId reads
		// that id back.
		return ContentUris.parseId(resolver.insert(Downloads.MY_DOWNLOADS_URI, values));
	}

	/**
	 * 按 _id 倒序(最新的在前)
	 */
	public Cursor query(DownloadQuery query) {
		List<String> args = new ArrayList<String>();
		// The query's own arguments are added first and the package argument last, matching the
		// order of the ? marks in the text.
		String selection = query.buildSelection(args);
		if (!accessAllDownloads) {
			// For example whereStatus(8) gives "(STATUS BETWEEN ? AND ?) AND
			// NOTIFICATION_PACKAGE=?" with arguments 200, 299 and the package; with no query
			// conditions only the package clause remains.
			selection = selection == null ? "" : selection + " AND ";
			selection += Downloads.NOTIFICATION_PACKAGE + "=?";
			args.add(packageName);
		}
		return resolver.query(Downloads.MY_DOWNLOADS_URI, PUBLIC_COLUMNS, selection,
				args.toArray(new String[args.size()]), Downloads._ID + " DESC");
	}

	/**
	 * 暂停未结束的下载
	 */
	public void pauseDownload(long id) {
		ContentValues values = new ContentValues();
		values.put(Downloads.CONTROL, 1);
		values.put(Downloads.STATUS, Downloads.STATUS_PAUSED_BY_APP);
		// The selection leaves finished or failed rows untouched, so pausing one has no effect.
		update(id, values, Downloads.STATUS + "<?", String.valueOf(Downloads.STATUS_SUCCESS));
	}

	/**
	 * 继续暂停中的下载,包括等待网络或WIFI的下载
	 */
	public void resumeDownload(long id) {
		ContentValues values = new ContentValues();
		values.put(Downloads.CONTROL, 0);
		values.put(Downloads.STATUS, Downloads.STATUS_PENDING);
		// BETWEEN is inclusive and covers every code from STATUS_PAUSED_BY_APP to
		// STATUS_QUEUED_FOR_WIFI, so rows paused by the app or waiting for a network or WIFI are
		// resumed alike.
		update(id, values, Downloads.STATUS + " BETWEEN ? AND ?", String.valueOf(Downloads.STATUS_PAUSED_BY_APP),
				String.valueOf(Downloads.STATUS_QUEUED_FOR_WIFI));
	}

	/**
	 * 从头重新下载
	 */
	public void restartDownload(long id) {
		ContentValues values = new ContentValues();
		values.put(Downloads.CONTROL, 0);
		values.put(Downloads.STATUS, Downloads.STATUS_PENDING);
		values.put(Downloads.CURRENT_BYTES, 0);
		values.put(Downloads.TOTAL_BYTES, -1);
		values.put(Downloads.NUM_FAILED, 0);
		// No status condition, so a row in any state, a finished one included, is reset to pending
		// with zeroed progress and failure count.
		update(id, values, null);
	}

	/**
	 * 删除下载记录和已下载的文件
	 */
	public void cancel(long id) {
		Uri uri = ContentUris.withAppendedId(Downloads.MY_DOWNLOADS_URI, id);
		Cursor cursor = resolver.query(uri, new String[] {Downloads.DATA}, null, null, null);
		if (cursor != null) {
			// The file path is read before the row is deleted, since afterwards it is gone; a row
			// with no DATA only loses its record.
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				new File(cursor.getString(0)).delete();
			}
			cursor.close();
		}
		resolver.delete(uri, null, null);
	}

	/**
	 * 修改下载允许的网络类型: -1 任意网络, 2 仅WIFI
	 */
	public void updateNetworkType(int allowedNetworkTypes, long[] ids) {
		ContentValues values = new ContentValues();
		values.put(Downloads.ALLOWED_NETWORK_TYPES, allowedNetworkTypes);
		// One update per id, so each id notifies observers separately; an empty array changes
		// nothing.
		for (long id : ids) {
			update(id, values, null);
		}
	}

	/**
	 * The provider adds the id condition to the given selection; with no selectionArgs the varargs
	 * array is empty, not null.
	 */
	private void update(long id, ContentValues values, String selection, String... selectionArgs) {
		resolver.update(ContentUris.withAppendedId(Downloads.MY_DOWNLOADS_URI, id), values, selection, selectionArgs);
	}
}
