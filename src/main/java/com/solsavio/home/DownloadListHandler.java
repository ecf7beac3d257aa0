/*
 * Receives the recommended apps that DownloadListPage.onResult puts in msg.obj. On the handler's
 * thread it shows the recommendation strip and appends one icon per app. A null or empty list
 * leaves the strip as it was, and icons from earlier messages are not removed.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solsavio.data.AppData;

import java.util.List;

class DownloadListHandler extends Handler{
	final DownloadListPage page;

	DownloadListHandler(DownloadListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				List<AppData> apps = (List<AppData>) msg.obj;
				if (apps.size() > 0) {					
					page.scrollView.setVisibility(View.VISIBLE);
					page.addAppIcons(apps);
				}
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
