package com.solsavio.util;

/**
 * 广告统计的地址和渠道号。服务器地址取自系统属性solsavio.server，与HttpEngine.URL_API_SERVER相同。
 */
public class AppConfig {

	private static final String CHANNEL_ID = "1001";

	public static String getApiUrl() {
		return System.getProperty("solsavio.server", "http://apk.server.example") + "/stat";
	}

	public static String getChannelId() {
		return CHANNEL_ID;
	}
}
