/*
 * Turns each broadcast it receives into message 2 on the detail screen's handler, which rereads
 * the app's download record and redraws the button; the intent itself is ignored.
 */
package com.solsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was installed or removed, or a download moved on: the download button is worked out again.
 */
class AppInstallReceiver extends BroadcastReceiver {

    final DetailActivity activity;

    AppInstallReceiver(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(2);
    }
}
