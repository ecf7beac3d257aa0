/*
 * Runs one scan at a time under this object's lock. Each scan copies every download row into the
 * DownloadInfo kept for its id and lets that info decide what to do. It then schedules the next
 * timed scan for the earliest pending retry. Tasks get the three-thread pool through submitTask.
 * Their writes go through the content resolver, and any change reported on MY_DOWNLOADS_URI or
 * below calls onChange and so starts another scan. The downloads map and each info's isRunning
 * flag are shared with pool threads and are guarded by this scheduler's monitor.
 */
package com.solsavio.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.solsavio.util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载调度: 为每条下载记录保留一个 DownloadInfo,在记录变化、网络变化和重试时间到时重新检查,
 * 可以开始的下载交给线程池。DownloadInfo.runIfReady 第一次只把状态写成 192,
 * 这次写入引起的检查才真正开始下载。
 */
public class DownloadScheduler extends ContentObserver implements Runnable {
	/**
	 * Created lazily by getInstance and replaced only when a different application context is
	 * passed.
	 */
	private static DownloadScheduler instance;
	private final Context context;
	private final Handler handler;
	/**
	 * At most three transfers run at once; further tasks wait in the executor's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Keyed by row _id, so an info survives across scans and keeps its isRunning flag; run drops
	 * entries whose rows are gone.
	 */
	private final Map<Long, DownloadInfo> downloads = new HashMap<Long, DownloadInfo>();

	/**
	 * 每个 Application 一个调度器
	 */
	static synchronized DownloadScheduler getInstance(Context context) {
		// The context is compared by identity after taking the application context, so activities
		// of the same app share one instance.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DownloadScheduler(context.getApplicationContext(), new Handler(Looper.getMainLooper()));
		}
		return instance;
	}

	/**
	 * Private so that getInstance is the only way to build one, which keeps a single observer and
	 * receiver per instance.
	 */
	private DownloadScheduler(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
		// The true flag means changes reported on a single row's URI below MY_DOWNLOADS_URI also
		// reach onChange.
		context.getContentResolver().registerContentObserver(Downloads.MY_DOWNLOADS_URI, true, this);
		context.registerReceiver(new DownloadNetworkReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The first scan is posted rather than run here, so it happens on the main looper after
		// construction returns.
		handler.post(this);
	}

	@Override
	public void onChange(boolean selfChange) {
		run();
	}

	/**
	 * 读出所有下载记录,启动可以开始的下载; 有等待重试的下载时在最近的重试时间再检查一次。在主线程执行。
	 */
	@Override
	public synchronized void run() {
		// Cancels a pending timed scan, since this scan computes a fresh earliest delay; without
		// it delayed posts would accumulate.
		handler.removeCallbacks(this);
		long now = System.currentTimeMillis();
		// Long.MAX_VALUE stays as the sentinel for "no download is waiting", which skips the
		// delayed post.
		long nextDelay = Long.MAX_VALUE;
		// Ids seen in this scan; used after the loop to drop map entries whose rows were deleted.
		Set<Long> ids = new HashSet<Long>();
		Cursor cursor = context.getContentResolver().query(Downloads.MY_DOWNLOADS_URI, null, null, null, null);
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads._ID));
			ids.add(id);
			DownloadInfo info = downloads.get(id);
			if (info == null) {
				info = new DownloadInfo(context, this);
				downloads.put(id, info);
			}
			// The row is copied before runIfReady so its decision sees the latest control and
			// allowed network values.
			readRow(cursor, info);
			info.runIfReady(now);
			long delay = info.getRemainingDelay(now);
			// Only positive delays count. For example, with delays of 30000 and 5000 ms the next
			// scan is posted in 5000 ms.
			if (delay > 0) {
				nextDelay = Math.min(nextDelay, delay);
			}
		}
		cursor.close();
		// A task still running for a deleted row keeps its own info reference and learns of the
		// deletion when its update matches no row.
		downloads.keySet().retainAll(ids);
		if (nextDelay < Long.MAX_VALUE) {
			handler.postDelayed(this, nextDelay);
		}
	}

	/**
	 * 下载中的记录只读用户可改的暂停和网络类型,进度和状态由 DownloadTask 维护
	 */
	private void readRow(Cursor cursor, DownloadInfo info) {
		info.control = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.CONTROL));
		info.allowedNetworkTypes = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.ALLOWED_NETWORK_TYPES));
		// While a task runs, skipping the remaining columns keeps the row from overwriting
		// in-memory progress, which is written back at most every 500 ms.
		if (info.isRunning) {
			return;
		}
		info.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads._ID));
		info.url = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.URI));
		info.fileName = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.DATA));
		info.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.MEDIA_TYPE));
		info.status = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.STATUS));
		info.numFailed = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.NUM_FAILED));
		info.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.LAST_MODIFIED));
		info.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.TOTAL_BYTES));
		info.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.CURRENT_BYTES));
		info.visibility = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.VISIBILITY));
		// Integer flag columns become booleans: any nonzero value is true.
		info.allowRoaming = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.ALLOW_ROAMING)) != 0;
		info.systemDownload = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.IS_PUBLIC_API)) != 0;
		info.notificationPackage = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.NOTIFICATION_PACKAGE));
		info.bypassRecommendedSizeLimit = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.BYPASS_RECOMMENDED_SIZE_LIMIT));
	}

	/**
	 * 当前网络类型: 0 移动网络, 1 WIFI; 没有网络时为 null
	 */
	public Integer getNetworkType() {
		// Returning an Integer lets null mean offline, separate from any type value.
		return AppUtils.isOnline(context) ? AppUtils.getNetworkType(context) : null;
	}

	public boolean isRoaming() {
		// Without an active network this reports false.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isRoaming();
	}

	/**
	 * 系统设置中移动网络下载的大小上限,未设置时不限
	 */
	public long getMaxBytesOverMobile() {
		Long max = android.app.DownloadManager.getMaxBytesOverMobile(context);
		// Long.MAX_VALUE as the fallback means any download size compares as within the limit.
		return max == null ? Long.MAX_VALUE : max;
	}

	/**
	 * 系统设置中移动网络下载的建议大小,未设置时不限
	 */
	public long getRecommendedMaxBytesOverMobile() {
		Long max = android.app.DownloadManager.getRecommendedMaxBytesOverMobile(context);
		// Same fallback as getMaxBytesOverMobile, so an unset recommendation never triggers the
		// WIFI prompt by itself.
		return max == null ? Long.MAX_VALUE : max;
	}

	public void sendIntent(Intent intent) {
		// Sent through the application context, so pool threads can broadcast without an activity.
		context.sendBroadcast(intent);
	}

	public void submitTask(DownloadTask task) {
		// Moves the transfer off the main thread where run executes; tasks beyond three queue in
		// FIFO order.
		executor.execute(task);
	}
}
