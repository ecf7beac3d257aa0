/*
 * Background loop for TrafficService that measures this app's mobile-data use every 10 s. It
 * uploads the amount in megabytes once at least 1024 bytes have built up, and Wi-Fi traffic is not
 * measured. It reads and writes baselineBytes and deltaBytes, which it shares with the service and
 * NetworkChangeReceiver. The loop ends when running turns false.
 */
package com.solsavio.task;

import android.util.Log;

import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;

import java.text.DecimalFormat;

class TrafficPollTask implements Runnable {

    final TrafficService service;

    TrafficPollTask(TrafficService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // packageInfo is checked once on entry; if it is null, the thread returns without polling.
        if (service.packageInfo != null) {
            while (service.running) {
                // Reset on each pass, so a pass on Wi-Fi or with no network leaves 0, and the
                // baseline is then moved to the current total.
                service.deltaBytes = 0;
                if (AppUtils.isNetworkAvailable(service)) { //判断网络是否连接
                    if (!AppUtils.isWifiConnected(service)) { //判断当前网络是否是WIFI
                        // The first pass on mobile data only takes a baseline; the bytes are
                        // measured from the next pass on.
                        if (service.baselineBytes == 0) {
                            service.baselineBytes = service.getTotalBytes();
                        } else {
                            service.deltaBytes = service.getTotalBytes() - service.baselineBytes;
                        }
                    }
                }
                if (service.deltaBytes != 0 && service.deltaBytes >= 1024) { //流量满1kb上报
                    Log.e(TrafficService.TAG, "traffic 上报：" + service.deltaBytes / 1024.0f / 1024.0f + "M");
                    // Example: a baseline of 5 000 000 and a total of 5 003 000 give 3000 bytes,
                    // sent as 3000 / 1024 / 1024 formatted with "#.0000", that is ".0029".
                    HttpEngine.getInstance().upload3gTraffic(service, new DecimalFormat("#.0000").format(service.deltaBytes / 1024.0f / 1024.0f), service);
                }
                // The baseline moves to the current total, so each upload covers only the traffic
                // since it last moved. Below 1024 bytes it stays, so small amounts add up.
                if (service.deltaBytes <= 0 || service.deltaBytes >= 1024)
                    service.baselineBytes = service.getTotalBytes();
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
