/*
 * Handles a tap on an app icon inside an activity card, dispatching on the text currently shown in
 * that app's action label. The download label starts a download or shows the network options
 * popup. A label containing "下载(" only shows a toast. The run label launches the app, reports the
 * activation and marks the app activated in the adapter's list. The install label installs the
 * file of the app's download row. Any other label does nothing. The host context must be an
 * Activity, and for the run label also an HttpCallback, because it is cast to both.
 */
package com.solsavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.ActivityData;
import com.solsavio.data.AppData;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.ApkInstaller;
import com.solsavio.util.AppUtils;
import com.solsavio.util.DownloadOptionsPopup;

import java.util.List;

class AppButtonClickListener implements View.OnClickListener {

    final ActivityAdapter owner;
    final TextView actionText;
    final List<AppData> apps;
    final int appIndex;
    final AppData app;
    final ImageView badge;
    final ActivityData activity;
    final int activityIndex;
    final ActivityHolder holder;

    AppButtonClickListener(ActivityAdapter activityAdapter, TextView actionText, List<AppData> apps, int appIndex,
            AppData appData, ImageView badge, ActivityData activityData, int position, ActivityHolder holder) {
        owner = activityAdapter;
        this.actionText = actionText;
        this.apps = apps;
        this.appIndex = appIndex;
        app = appData;
        this.badge = badge;
        activity = activityData;
        activityIndex = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // The label is the only state checked, so it must match the exact strings
        // ActivityAdapter.getView set.
        String actionString = actionText.getText().toString();

        if (actionString.equals(owner.context.getString(R.string.action_download))) {
            // download_env defaults to 2 when unset; with 2, a download on mobile data asks first
            // through the popup.
            int env = owner.context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE).getInt("download_env", 2);

            AppData appData = apps.get(appIndex);
            // The popup appears only when a network is up, it is not Wi-Fi and env is 2; with no
            // network the download call runs directly.
            if (AppUtils.isNetworkAvailable(owner.context) && !AppUtils.isWifiConnected(owner.context)
                    && env == 2) {
                DownloadOptionsPopup optionsPopup = new DownloadOptionsPopup(owner.context, appData, 5);
                // The popup is anchored to the view with id top in the hosting Activity.
                optionsPopup.showAtLocation((View) ((Activity) owner.context).findViewById(R.id.top), Gravity.BOTTOM, 0, 0);

            } else {
                // Setting this label makes later taps take the "下载(" branch until the row is
                // rebound.
                actionText.setText("下载(0%)");
                AppUtils.downloadApp(owner.context, appData, env);
                AdStatHelper.reportAd(owner.context, "eventpagedownload", null, appData.getPackage_size(),
                        appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());

                AdStatHelper.logEvent(owner.context, "apploader_app_dl", appData.getPackage_size());
            }

            
        } else if (actionString.contains("下载(")) {
            AppUtils.showToast(owner.context, owner.context.getString(R.string.action_downloading_toast));

        } else if (actionString.equals(owner.context.getString(R.string.action_run))) {
            // Launches by the app's getPackage_size value and then sends the activation through
            // HttpEngine, with the context as callback.
            AppUtils.launchApp(owner.context, app.getPackage_size());

            // 激活应用
            HttpEngine.getInstance().activeUploadAction(owner.context, app.getType(), app.getId(),
                    (HttpCallback) owner.context);

            // Label and badge change right away so the row shows the activating state without a
            // rebind.
            actionText.setText(R.string.action_activing);
            badge.setVisibility(View.VISIBLE);
            app.setActivation("1");
            // This local apps is the activity's list, not the field; the updated app is written
            // back into it and the activity into the adapter's list.
            List<AppData> apps = activity.getApps();
            apps.set(appIndex, app);
            activity.setApps(apps);
            owner.activities.set(activityIndex, activity);

            // Once every app of the activity is activated, the complete icon is shown and, two
            // seconds later, a refresh broadcast is sent.
            int activeCount = 0;
            // Counts apps whose activation is exactly "1". For example, with three apps of which
            // two were already "1", this tap makes three of three and the activity is shown
            // complete.
            List<AppData> activityApps = owner.activities.get(activityIndex).getApps();
            for (int i = 0; i < activityApps.size(); ++i) {
                if (activityApps.get(i).getActivation().equals("1")) {
                    activeCount++;
                }
            }

            if (activeCount == activityApps.size()) {
                holder.completeIcon.setImageResource(R.drawable.complete_icon_show);
                holder.completeIcon.setVisibility(View.VISIBLE);
                // The Handler is created on the click thread and posts the refresh broadcast there
                // two seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.context.sendBroadcast(new Intent("broadcast_refresh_active_reward"));
                    }
                }, 2000);
            }

        } else if (actionString.equals(owner.context.getString(R.string.action_install))) {
            // Only the first download row for the package is used, and its local_uri column is
            // handed to ApkInstaller.
            Cursor cursor = AppUtils.queryDownloadsByPackage(owner.context, app.getPackage_size());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ApkInstaller.install(
                        owner.context,
                        cursor.getString(cursor.getColumnIndexOrThrow("local_uri")));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
