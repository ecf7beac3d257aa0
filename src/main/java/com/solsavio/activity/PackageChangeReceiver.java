/*
 * Relays system package broadcasts as the app's own actions: a removal becomes an uninstall
 * broadcast, and any other action becomes an install broadcast.
 */
package com.solsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system tells of an app installed or removed: the screens with download buttons hear it
 * (broadcast_app_install_finish / broadcast_app_uninstall_finish), and the update screen when the
 * app installed is this one's new version (broadcast_bind_yidian_install_finish).
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            context.sendBroadcast(new Intent("broadcast_app_uninstall_finish"));
        } else {
            context.sendBroadcast(new Intent("broadcast_app_install_finish"));
            // A package broadcast's data URI has the form package:name, so the scheme-specific
            // part is the package name, compared here with this app's own.
            if (context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                context.sendBroadcast(new Intent("broadcast_bind_yidian_install_finish"));
            }
        }
    }
}
