/*
 * Handles a tap on an app row's action button. An installed package is launched. With no download
 * row, a new download starts or the network options popup appears. With a download row, the action
 * depends on the row's status column: it pauses, resumes, installs or launches, or restarts. The
 * cursor comes from AppAdapter.bindView, already on its first row. The adapter is notified at the
 * end, and the rebind that follows closes this cursor.
 */
package com.solsavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.download.DownloadManager;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.ApkInstaller;
import com.solsavio.util.AppUtils;
import com.solsavio.util.DownloadOptionsPopup;

class DownloadClickListener implements View.OnClickListener {

    final AppAdapter owner;
    final AppData app;
    final Cursor cursor;
    final AppHolder holder;

    DownloadClickListener(AppAdapter appAdapter, AppData app, final Cursor cursor, AppHolder holder) {
        owner = appAdapter;
        this.app = app;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Installation is checked first, so an installed app is launched whatever its download row
        // says.
        if (AppUtils.isPackageInstalled(owner.context, app.getPackage_size())) {
            AppUtils.launchApp(owner.context, app.getPackage_size());
        } else {
            if (cursor == null || cursor.getCount() == 0) {
                // download_env defaults to 2 when unset; with 2, mobile data downloads go through
                // the popup.
                int env = owner.context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE).getInt("download_env", 2);

                if (AppUtils.isNetworkAvailable(owner.context) && !AppUtils.isWifiConnected(owner.context)
                        && env == 2) {

                    // The popup gets type 2 for sourceType 2 and 4 for any other source.
                    new DownloadOptionsPopup(owner.context, app,
                            (owner.sourceType == 2 ? 2 : 4)).showAtLocation(
                            (View) ((Activity) owner.context).findViewById(R.id.top), Gravity.BOTTOM, 0, 0);

                } else {
                    AppUtils.downloadApp(owner.context, app, env);

                    // The reported event name depends on sourceType, so the statistics tell the
                    // two sources apart.
                    if (owner.sourceType == 2) {
                        AdStatHelper.reportAd(owner.context, "homedownload", null,
                                app.getPackage_size(), app.getType() + "_" + app.getCategory() + "_" + app.getId());

                    } else {
                        AdStatHelper.reportAd(owner.context, "detailrecodownload", null,
                                app.getPackage_size(), app.getType() + "_" + app.getCategory() + "_" + app.getId());
                    }

                    AdStatHelper.logEvent(owner.context, "apploader_app_dl", app.getPackage_size());
                }

            } else {
                // Reads the row the cursor was left on by bindView.
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

                // 2: 下载中, 4: 暂停, 8: 完成, 16: 失败
                switch (status) {
                    case 2:
                        DownloadManager.getInstance(owner.context).pauseDownload(
                                cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                        holder.statusText.setText(owner.context.getString(R.string.pause_text));

                        break;

                    case 4:
                        // A paused download resumes directly, unless on mobile data with env 2,
                        // where the popup gets the download id and -1.
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                        int env = owner.context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE).getInt(
                                "download_env", 2);

                        if (AppUtils.isNetworkAvailable(owner.context) && !AppUtils.isWifiConnected(owner.context)
                                && env == 2) {

                            new DownloadOptionsPopup(owner.context, id, -1).showAtLocation(
                                    (View) ((Activity) owner.context).findViewById(R.id.top), Gravity.BOTTOM, 0, 0);

                        } else {
                            DownloadManager.getInstance(owner.context).resumeDownload(id);
                        }

                        break;

                    case 8:
                        // A finished download is launched if the row shows the installed label;
                        // otherwise the file at local_uri is installed. The launch uses the row's
                        // media_type column.
                        if (holder.statusText.getText().toString()
                                .equals(owner.context.getString(R.string.installed))) {
                            AppUtils.launchApp(owner.context, cursor.getString(cursor
                                    .getColumnIndexOrThrow("media_type")));
                        } else {
                            ApkInstaller.install(owner.context, cursor.getString(cursor
                                    .getColumnIndexOrThrow("local_uri")));
                        }

                        break;

                    case 16:
                        DownloadManager.getInstance(owner.context).restartDownload(
                                cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                        break;

                    default:
                        break;
                }
            }
        }
        // Runs after every branch; every cursor read above happens before it.
        owner.notifyDataSetChanged();
    }
}
