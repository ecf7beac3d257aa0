/*
 * Appends "/stat" to the API server address to form the statistics URL, and supplies a fixed
 * channel id.
 */
package com.solsavio.util;

import com.solsavio.net.HttpEngine;

/**
 * 广告统计的地址和渠道号。服务器地址即HttpEngine.URL_API_SERVER。
 */
public class AppConfig {

	private static final String CHANNEL_ID = "1001";

	public static String getApiUrl() {
		return HttpEngine.URL_API_SERVER + "/stat";
	}

	public static String getChannelId() {
		return CHANNEL_ID;
	}
}
