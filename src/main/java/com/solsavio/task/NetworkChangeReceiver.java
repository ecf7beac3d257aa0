/*
 * Receives connectivity broadcasts for TrafficService and adjusts the byte baseline that the
 * service shares with TrafficPollTask. A switch to mobile data records the uid's current received
 * plus sent bytes as baselineBytes. A switch to Wi-Fi clears baselineBytes and leaves deltaBytes
 * at 0. TrafficService registers the receiver in onCreate and unregisters it in onDestroy.
 */
package com.solsavio.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.util.Log;

class NetworkChangeReceiver extends BroadcastReceiver {

    final TrafficService service;
    private final String tag = NetworkChangeReceiver.class.getSimpleName();

    NetworkChangeReceiver(TrafficService service){
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so is a missing or unavailable active network.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            Log.e(tag, "traffic 网络状态改变");

            NetworkInfo networkInfo = service.connectivityManager.getActiveNetworkInfo();  //获取网络状态

            if (networkInfo != null && networkInfo.isAvailable()) {

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.e(tag, "traffic 网络状态改变 TYPE_WIFI");

                    if (service.baselineBytes != 0) {

                        service.deltaBytes = TrafficStats.getUidRxBytes(service.uid) + TrafficStats.getUidTxBytes(service.uid) - service.baselineBytes;

                        if (service.deltaBytes != 0) {
                            service.deltaBytes = 0;
                        }

                        // A zero baseline makes the poll thread take a fresh one once the app is
                        // back on mobile data.
                        service.baselineBytes = 0;
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.e(tag, "traffic 网络状态改变 TYPE_MOBILE");

                    // Reads TrafficStats directly rather than going through getTotalBytes.
                    service.baselineBytes = TrafficStats.getUidRxBytes(service.uid) + TrafficStats.getUidTxBytes(service.uid); // 获取首次连接开始的流量信息
                }
            }
        }
    }
}
