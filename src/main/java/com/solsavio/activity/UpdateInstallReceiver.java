/*
 * Finishes the update screen on any broadcast it is registered for; the intent's action and data
 * are not checked.
 */
package com.solsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The new version is installed: the update screen has done its job.
 */
class UpdateInstallReceiver extends BroadcastReceiver {

    final YidianUpdateActvity activity;

    UpdateInstallReceiver(YidianUpdateActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
