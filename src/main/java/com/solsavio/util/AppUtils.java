package com.solsavio.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.download.DownloadManager;
import com.solsavio.download.DownloadQuery;

public class AppUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型: ConnectivityManager.TYPE_*, 无网络时为 -1
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	/**
	 * 设备的 IMEI; 没有 READ_PHONE_STATE 权限时为空串
	 */
	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 下载应用: title 为应用名, description 为 "图标|id|type|category|标签", media_type 为包名
	 * @param env 允许的网络类型: -1 任意网络, 2 仅WIFI
	 */
	public static void downloadApp(Context context, AppData app, int env) {
		DownloadManager.getInstance(context).enqueue(app.getFile(), app.getName(), app.getIcon() + "|" + app.getId()
				+ "|" + app.getType() + "|" + app.getCategory() + "|" + joinStrings(app.getTag()), app.getPackage_size(), env);
		context.sendBroadcast(new Intent("broadcast_new_download_task"));
	}

	/**
	 * 这个应用名的下载记录,最新的在前
	 */
	public static Cursor queryActiveDownloads(Context context, String appName) {
		return DownloadManager.getInstance(context).query(new DownloadQuery().whereTitle(appName));
	}

	/**
	 * 这个包名的下载记录,最新的在前
	 */
	public static Cursor queryDownloadsBySize(Context context, String packageName) {
		return DownloadManager.getInstance(context).query(new DownloadQuery().whereMediaType(packageName));
	}

	/**
	 * 游标当前行的下载状态文字: 下载中、暂停中、失败,完成后未安装为安装,已安装为打开
	 */
	public static int getDownloadStatusResId(Context context, Cursor cursor, String packageName) {
		switch (cursor.getInt(cursor.getColumnIndexOrThrow("status"))) {
		case 4:
			return R.string.pause_text;
		case 8:
			return isPackageInstalled(context, packageName) ? R.string.action_run : R.string.action_install;
		case 16:
			return R.string.download_failed;
		default:
			return R.string.action_downloading;
		}
	}

	/**
	 * 下载进度的百分比,总大小未知时为 0
	 */
	public static double getPercent(long total, long done) {
		return total > 0 ? done * 100.0 / total : 0;
	}
}
