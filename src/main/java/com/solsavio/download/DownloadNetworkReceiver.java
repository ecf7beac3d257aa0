/*
 * BroadcastReceiver that ignores the intent's contents and calls run() on its DownloadScheduler
 * for every broadcast it gets.
 */
package com.solsavio.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时重新检查等待网络或WIFI的下载
 */
class DownloadNetworkReceiver extends BroadcastReceiver {
	final DownloadScheduler scheduler;

	DownloadNetworkReceiver(DownloadScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// onReceive runs on the main thread, so this call runs there too.
		scheduler.run();
	}
}
