/*
 * Handles a tap on a recommended app icon by either offering download options or downloading at
 * once. The stored "download_env" value, which defaults to 0x02, decides which. The popup opens
 * above the bottom navigation bar only when a network is available, Wi-Fi is not connected and the
 * value is 0x02. In every other case the app downloads directly with the stored value and a
 * "recobar" ad event is reported. For example, on mobile data with nothing stored the popup opens,
 * while with no network at all downloadApp is still called.
 */
package com.solsavio.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.AppUtils;
import com.solsavio.util.DownloadOptionsPopup;

class DownloadItemClickListener implements View.OnClickListener {

	final DownloadListPage page;
	final AppData appData;

	DownloadItemClickListener(DownloadListPage page, AppData appData) {
		super();
		this.page = page;
		this.appData = appData;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = page.context.getSharedPreferences("SystemConfig",Context.MODE_PRIVATE);
		int downloadEnv = sp.getInt("download_env",0x02);

		if (AppUtils.isNetworkAvailable(page.context)
				&& !AppUtils.isWifiConnected(page.context)
				&& downloadEnv == 0x02) {
			DownloadOptionsPopup downloadOptionsPopup = new DownloadOptionsPopup(
					page.context, appData, 1);
			downloadOptionsPopup.showAtLocation(
					(View) ((Activity)page.context)
							.findViewById(R.id.bottom_navi_bar),
					Gravity.BOTTOM, 0, 0);
		} else {
			AppUtils.downloadApp(page.context, appData, downloadEnv);
			AdStatHelper.reportAd(page.context, "recobar", null, null, null);
		}
	}
}
