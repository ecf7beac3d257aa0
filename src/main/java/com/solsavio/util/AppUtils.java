package com.solsavio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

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
}
