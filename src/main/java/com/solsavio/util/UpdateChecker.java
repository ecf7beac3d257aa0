/*
 * Asks the server for its newest version code and opens the update screen with the download URL
 * when that code beats the installed one. checkUpdate builds a one-shot checker holding the
 * context and the optional dialog, and hands it to HttpRequest as the callback. onSuccess parses
 * the reply and falls back to onFailure on any bad answer. The dialog marks a check the user
 * started: only such a check reports failures or "already newest".
 */
package com.solsavio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solsavio.R;
import com.solsavio.activity.YidianUpdateActvity;
import com.solsavio.net.HttpEngine;

import org.json.JSONObject;

/**
 * 检查新版本：向服务器询问最新版本，比本机版本新时打开更新页面。
 * With a dialog (the user asked), the dialog is closed and the user is told when nothing is newer;
 * without one (at start), it runs only while the 自动检查新版本 switch (check_version) is on.
 */
public class UpdateChecker implements RequestCallback {

    private final Context context;
    private final Dialog dialog;

    private UpdateChecker(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public static void checkUpdate(Context context, Dialog dialog) {
        // The preference defaults to true, so automatic checks run until the user turns the switch
        // off.
        if (dialog == null && !context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE).getBoolean("check_version", true)) {
            return; // 自动检查新版本 is off; the user's own check still runs
        }
        new HttpRequest(HttpEngine.URL_API_SERVER + "/update/check?v=" + getVersionCode(context),
                new UpdateChecker(context, dialog));
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An installed version of 0 makes any positive server version_code count as newer.
            return 0;
        }
    }

    @Override
    public void onSuccess(String result) {
        JSONObject data;
        try {
            JSONObject json = new JSONObject(result);
            // A nonzero code, a missing code or data field, or unparsable text all leave data
            // null, and the check ends in onFailure.
            data = json.getInt("code") == 0 ? json.getJSONObject("data") : null;
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            onFailure();
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // optInt gives 0 when version_code is absent, and 0 is never newer; e.g. server 12 against
        // installed 11 opens the update page, while 11 against 11 only shows the toast.
        if (data.optInt("version_code") > getVersionCode(context)) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
            context.startActivity(new Intent(context, YidianUpdateActvity.class)
                    .putExtra("url", data.optString("url"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (dialog != null) {
            AppUtils.showToast(context, R.string.update_is_newest);
        }
    }

    @Override
    public void onFailure() {
        // Automatic checks fail silently; only a user-started check closes its dialog and gets the
        // error toast.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            AppUtils.showDefaultToast(context);
        }
    }
}
