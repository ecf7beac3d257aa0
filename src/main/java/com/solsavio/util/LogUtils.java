/*
 * Writes the message to Android's Log at info level under the given tag.
 */
package com.solsavio.util;

import android.util.Log;

public class LogUtils {

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}
}
