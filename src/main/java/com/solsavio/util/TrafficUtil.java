/*
 * Reads per-uid received and sent byte counts from TrafficStats; isUidStatsAvailable judges
 * support by the received count alone.
 */
package com.solsavio.util;

import android.net.TrafficStats;

/**
 * 按uid统计流量，数值为开机以来的累计字节数。
 */
public class TrafficUtil {

	/**
	 * The device keeps per-uid counts when they are not UNSUPPORTED.
	 */
	public static boolean isUidStatsAvailable(int uid) {
		return TrafficStats.getUidRxBytes(uid) != TrafficStats.UNSUPPORTED;
	}

	public static long getRxBytes(int uid) {
		return TrafficStats.getUidRxBytes(uid);
	}

	public static long getTxBytes(int uid) {
		return TrafficStats.getUidTxBytes(uid);
	}
}
