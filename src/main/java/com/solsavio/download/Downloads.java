/*
 * Provides content URIs, column names and status codes that the scheduler, tasks and UI helpers
 * must agree on. Status codes above 199 are split into completed and not completed by
 * isStatusCompleted.
 */
package com.solsavio.download;

import android.net.Uri;

/**
 * 下载数据库的地址和列名。内部状态沿用 190 等待、192 下载中、193 暂停、194 等待重试、
 * 195 等待网络、196 等待WIFI、2xx 完成、4xx/5xx 失败。
 */
public final class Downloads {
	public static final String AUTHORITY = "com.solsavio.downloads";
	/**
	 * The scheduler both observes and queries this URI; the public URI shares the same authority.
	 */
	public static final Uri MY_DOWNLOADS_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
	public static final Uri PUBLIC_DOWNLOADS_URI = Uri.parse("content://" + AUTHORITY + "/public_downloads");

	public static final String TABLE = "downloads";
	public static final String _ID = "_id";
	public static final String URI = "uri";
	public static final String DATA = "_data";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String MEDIA_TYPE = "media_type";
	public static final String STATUS = "status";
	public static final String CONTROL = "control";
	public static final String VISIBILITY = "visibility";
	public static final String NUM_FAILED = "numfailed";
	public static final String LAST_MODIFIED = "lastmod";
	public static final String TOTAL_BYTES = "total_size";
	public static final String CURRENT_BYTES = "bytes_so_far";
	public static final String ALLOWED_NETWORK_TYPES = "allowed_network_types";
	public static final String ALLOW_ROAMING = "allow_roaming";
	public static final String IS_PUBLIC_API = "is_public_api";
	public static final String BYPASS_RECOMMENDED_SIZE_LIMIT = "bypass_recommended_size_limit";
	public static final String NOTIFICATION_PACKAGE = "notificationpackage";

	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_PAUSED_BY_APP = 193;
	public static final int STATUS_WAITING_TO_RETRY = 194;
	public static final int STATUS_WAITING_FOR_NETWORK = 195;
	public static final int STATUS_QUEUED_FOR_WIFI = 196;
	public static final int STATUS_SUCCESS = 200;
	/**
	 * Written by DownloadTask for HTTP responses other than 200 and 206 that fall outside 400–599.
	 */
	public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
	/**
	 * Written by DownloadTask once IOExceptions reach its retry limit.
	 */
	public static final int STATUS_HTTP_DATA_ERROR = 495;

	/**
	 * Private constructor; the class holds only constants and a static check.
	 */
	private Downloads() {
	}

	/**
	 * 下载是否已结束(成功或失败)
	 */
	public static boolean isStatusCompleted(int status) {
		// For example, 200, 404 and 494 are completed, while 190 and 194 through 196 are not.
		return (status >= 200 && status < 300) || (status >= 400 && status < 600);
	}
}
