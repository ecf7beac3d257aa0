/*
 * Tracks this app's mobile-data traffic. onCreate resolves the app uid, registers
 * NetworkChangeReceiver for connectivity changes and starts the TrafficPollTask thread, and all
 * three share running, baselineBytes and deltaBytes. getTotalBytes supplies the byte totals that
 * the poll loop uses. The service is the HttpCallback for the uploads it triggers, and those
 * callback methods are empty. onDestroy stops the loop, zeroes the counters and unregisters the
 * receiver.
 */
package com.solsavio.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.IBinder;

import com.solsavio.net.HttpCallback;
import com.solsavio.util.TrafficUtil;

public class TrafficService extends Service implements HttpCallback{

    static final String TAG = TrafficService.class.getSimpleName();

    /**
     * Volatile so the poll thread sees the stop set in onDestroy; the thread exits after its
     * current sleep, which can last up to 10 s.
     */
    volatile boolean running = true;
    /**
     * Byte total at the start of the current measuring window; 0 means no baseline has been taken
     * yet.
     */
    long baselineBytes = 0;
    long deltaBytes = 0;

    PackageInfo packageInfo;
    int uid;

    @Override
    public void onRequestStart(int actionCode) {

    }

    @Override
    public void onFinish(int actionCode) {

    }

    @Override
    public void onResult(int resultCode, Object data, int dataLen, int actionCode) {

    }

    private TrafficBinder binder = new TrafficBinder(this);
    /**
     * Created along with the service but started only in onCreate; the task reads packageInfo once
     * on entry, so it must start after onCreate sets that field.
     */
    private Thread pollThread = new Thread(new TrafficPollTask(this));
    private NetworkChangeReceiver receiver;

    /**
     * 返回本应用uid已接收和发送的总字节数，
     * 可用时使用TrafficUtil的统计，否则使用TrafficStats。
     */
    final long getTotalBytes() {

        // Once TrafficUtil reports that its figures are available, the flag stays true and is not
        // checked again; until then, each call checks.
        if (!useUidStats) {
            useUidStats = TrafficUtil.isUidStatsAvailable(uid);
        }

        long totalBytes;

        if (useUidStats) {
            long rxBytes = TrafficUtil.getRxBytes(uid);
            long txBytes = TrafficUtil.getTxBytes(uid);

            totalBytes = rxBytes + txBytes;
        } else {
            long rxBytes = TrafficStats.getUidRxBytes(uid);
            long txBytes = TrafficStats.getUidTxBytes(uid);

            totalBytes = rxBytes + txBytes;
        }

        return totalBytes;
    }

    ConnectivityManager connectivityManager;


    private boolean useUidStats = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            uid = packageInfo.applicationInfo.uid;

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, packageInfo stays null and uid stays 0, so the poll
            // thread exits at once.
            e.printStackTrace();
        }

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        receiver = new NetworkChangeReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(receiver, filter);
        pollThread.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        running = false;
        baselineBytes = 0;
        deltaBytes = 0;
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
