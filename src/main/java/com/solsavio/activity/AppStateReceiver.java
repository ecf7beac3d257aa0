/*
 * Turns app-state broadcasts into messages on MainActivity's handler, so that MainHandler does the
 * UI work on its own thread. Install, uninstall and list-refresh actions all become message 1,
 * download progress becomes message 2, and a new download task becomes message 3.
 */
package com.solsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class AppStateReceiver extends BroadcastReceiver {

    final MainActivity activity;

    AppStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("broadcast_app_install_finish")
                || intent.getAction().equals("broadcast_app_uninstall_finish")) {
            activity.handler.sendEmptyMessage(1);
        }
        if (intent.getAction().equals("broadcast_app_REFRESH_APP_LIST")) {
            activity.handler.sendEmptyMessage(1);
        }
        if (intent.getAction().equals("broadcast_active_download_progress")) {
            // The packageName extra travels in obj, and MainHandler casts it back to String; a
            // missing extra arrives as null.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = intent.getStringExtra("packageName");
            activity.handler.sendMessage(msg);
        }
        if (intent.getAction().equals("broadcast_new_download_task")) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
