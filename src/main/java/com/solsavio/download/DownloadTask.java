/*
 * Runs on a scheduler pool thread against a DownloadInfo that it shares with the scheduler. run
 * checks the network first and only then calls transfer. Every outcome is written back through
 * finish or update, which store the in-memory fields in the row and broadcast. The scheduler keeps
 * refreshing control and allowed network types on the same info during a transfer, so a pause set
 * by the user is seen at the next progress check. isRunning is cleared last, under the scheduler's
 * lock.
 */
package com.solsavio.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 执行一个下载: 把地址的内容写入应用的下载目录,随时记录进度,结束时写入状态并发送完成广播。
 * 有已下载的部分时从断点继续。
 */
public class DownloadTask implements Runnable {
	/**
	 * Counts consecutive IOExceptions: numFailed 0 becomes 1 and status 194, while numFailed 4
	 * becomes 5 and status 495.
	 */
	private static final int MAX_RETRIES = 5;
	private final Context context;
	private final DownloadScheduler scheduler;
	private final DownloadInfo info;

	public DownloadTask(Context context, DownloadScheduler scheduler, DownloadInfo info) {
		this.context = context;
		this.scheduler = scheduler;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			// Skipping transfer when checkNetwork fails means no connection is opened;
			// checkNetwork has already written the waiting status.
			if (checkNetwork()) {
				transfer();
			}
		} finally {
			// 调度器读记录时不清除,以免它按本任务结束前读出的状态把下载再开始一次
			synchronized (scheduler) {
				info.isRunning = false;
			}
		}
	}

	/**
	 * 网络不可用时改为等待网络(195),超过移动网络的大小限制时改为等待WIFI(196)并询问用户
	 */
	private boolean checkNetwork() {
		// Status 1 proceeds; 3 or 4 gives status 196 plus the prompt, with true passed only for 3;
		// any other value gives status 195.
		int networkStatus = info.getCurrentNetworkStatus();
		if (networkStatus == 1) {
			return true;
		}
		boolean sizeLimited = networkStatus == 3 || networkStatus == 4;
		// Neither 195 nor 196 counts as completed, so finish sends no completion broadcast here.
		finish(sizeLimited ? Downloads.STATUS_QUEUED_FOR_WIFI : Downloads.STATUS_WAITING_FOR_NETWORK);
		if (sizeLimited) {
			info.startWifiActivity(networkStatus == 3);
		}
		return false;
	}

	private void transfer() {
		// A stored path is reused, so a resumed download appends to the same file; otherwise id 7
		// with a URL ending in app.apk gives "7-app.apk" in the app's external Downloads folder.
		File file = info.fileName != null ? new File(info.fileName) : new File(
				context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				info.downloadId + "-" + Uri.parse(info.url).getLastPathSegment());
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(info.url).openConnection();
			if (info.currentBytes > 0) {
				// Requests only the missing tail; with currentBytes 1000 the header is
				// "bytes=1000-".
				connection.setRequestProperty("Range", "bytes=" + info.currentBytes + "-");
			}
			int code = connection.getResponseCode();
			if (code != 200 && code != 206) {
				// 4xx and 5xx codes are stored as the status itself and count as completed; any
				// other code, such as 304, becomes 494.
				finish(code >= 400 && code < 600 ? code : Downloads.STATUS_UNHANDLED_HTTP_CODE);
				return;
			}
			// 服务器不支持断点续传时从头下载
			if (code == 200) {
				info.currentBytes = 0;
			}
			int length = connection.getContentLength();
			// For a 206 the content length covers only the rest, so 1000 bytes already saved plus
			// a length of 4000 gives 5000; an unknown length is stored as -1.
			info.totalBytes = length < 0 ? -1 : info.currentBytes + length;
			// Setting the path here lets the first progress write store it, so a later resume
			// finds the partial file.
			info.fileName = file.getAbsolutePath();
			in = connection.getInputStream();
			// Appends only on 206; on 200 the file is truncated, which matches currentBytes having
			// been reset to 0.
			out = new FileOutputStream(file, code == 206);
			byte[] buffer = new byte[8192];
			long lastUpdate = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				info.currentBytes += count;
				// Limits row writes and pause checks to one per 500 ms; lastUpdate starting at 0
				// makes the first chunk write at once.
				if (System.currentTimeMillis() - lastUpdate >= 500) {
					lastUpdate = System.currentTimeMillis();
					// 记录已删除(取消)时删掉文件; 已暂停或网络不可用时停下
					if (!update(progressValues())) {
						file.delete();
						return;
					}
					// A pause returns without finish, so the row keeps the last progress written;
					// checkNetwork writes 195 or 196 itself before returning false.
					if (info.control == 1 || !checkNetwork()) {
						return;
					}
				}
			}
			info.numFailed = 0;
			// Replaces a -1 total from an unknown length with the byte count actually received.
			info.totalBytes = info.currentBytes;
			finish(Downloads.STATUS_SUCCESS);
		} catch (IOException e) {
			// Connect failures, bad URLs and read or write errors all end up here and count toward
			// MAX_RETRIES.
			info.numFailed++;
			finish(info.numFailed < MAX_RETRIES ? Downloads.STATUS_WAITING_TO_RETRY : Downloads.STATUS_HTTP_DATA_ERROR);
		} finally {
			// Runs on every path, including the early returns for error codes, pause and
			// cancellation.
			close(in);
			close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private ContentValues progressValues() {
		ContentValues values = new ContentValues();
		values.put(Downloads.DATA, info.fileName);
		values.put(Downloads.TOTAL_BYTES, info.totalBytes);
		values.put(Downloads.CURRENT_BYTES, info.currentBytes);
		return values;
	}

	private void finish(int status) {
		// The status is set in memory as well as in the row, so the scheduler sees the same value
		// when it next reads this info.
		info.status = status;
		ContentValues values = progressValues();
		values.put(Downloads.STATUS, status);
		values.put(Downloads.NUM_FAILED, info.numFailed);
		values.put(Downloads.LAST_MODIFIED, System.currentTimeMillis());
		update(values);
		// Only 2xx, 4xx and 5xx statuses broadcast completion; 194, 195 and 196 do not.
		if (Downloads.isStatusCompleted(status)) {
			info.sendCompletionBroadcast();
		}
	}

	/**
	 * 写入记录并广播进度(packageName 为记录的 media_type)。记录已不存在时返回 false。
	 */
	private boolean update(ContentValues values) {
		// A count of 0 means no row matched the content URI, which the transfer loop treats as
		// cancellation; in that case no progress broadcast is sent.
		if (context.getContentResolver().update(info.getContentUri(), values, null, null) == 0) {
			return false;
		}
		Intent intent = new Intent("broadcast_active_download_progress");
		intent.putExtra("packageName", info.mimeType);
		scheduler.sendIntent(intent);
		return true;
	}

	/**
	 * A failed close is only logged, so the other stream is still closed and the connection still
	 * disconnected.
	 */
	private static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
