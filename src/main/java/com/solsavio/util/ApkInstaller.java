/*
 * Starts the system installer for an APK at a given URI.
 */
package com.solsavio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApkInstaller {

	/**
	 * 打开系统安装界面安装已下载的APK，localUri为下载记录的local_uri。
	 */
	public static void install(Context context, String localUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type is what routes this VIEW intent to the installer.
		intent.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
		// Required when the context is not an activity; otherwise startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
