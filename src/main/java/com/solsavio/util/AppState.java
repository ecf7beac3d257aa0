/*
 * Static fields read and written directly from anywhere in the app, with no locking.
 */
package com.solsavio.util;

import android.app.Activity;

/**
 * 应用的全局状态，MainActivity在创建和销毁时设置。
 */
public class AppState {

	/**
	 * false while MainActivity exists, true after it is destroyed.
	 */
	public static boolean mainActivityDestroyed;

	public static Activity currentActivity;

	/**
	 * The top of the home page's header in pixels, where the guide mask is drawn.
	 */
	public static int headerTop;
}
