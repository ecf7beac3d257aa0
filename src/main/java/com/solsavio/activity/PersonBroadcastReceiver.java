/*
 * Maps two broadcast actions to messages on the person screen's handler: download progress to 2
 * and reward refresh to 3; other actions do nothing.
 */
package com.solsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Download progress of a campaign app refreshes the campaign list; a completed campaign reloads
 * the campaigns and the tickets it rewards.
 */
class PersonBroadcastReceiver extends BroadcastReceiver {

    final PersonActivity activity;

    PersonBroadcastReceiver(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The two checks are independent rather than else-if, but an intent carries one action, so
        // at most one of them fires.
        if (intent.getAction().equals("broadcast_active_download_progress")) {
            activity.handler.sendEmptyMessage(2);
        }
        if (intent.getAction().equals("broadcast_refresh_active_reward")) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
