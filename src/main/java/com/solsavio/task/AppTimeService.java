/*
 * Measures how long this app's own process stays in the foreground and reports it in minutes
 * through HttpEngine. Binding records startTime and starts an AppTimeWatcher thread, which checks
 * isAppForeground every second and shares running and startTime with the service. A startTime of 0
 * means no timing period is open. onDestroy stops the loop and reports a period that is still
 * open. The service passes itself as the HTTP callback, and its callback methods are empty.
 */
package com.solsavio.task;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.ActionType;

import java.util.Iterator;
import java.util.List;

public class AppTimeService extends Service implements HttpCallback{

    private Thread thread;
    long startTime;

    /**
     * Volatile so the watcher thread sees the stop set in onDestroy; the loop ends after its
     * current one-second sleep.
     */
    volatile boolean running = true;

    private void createThread(){
        thread = new Thread(new AppTimeWatcher(this));
    }

    public boolean isAppForeground(){
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                // A match needs both a process name equal to the package name and foreground
                // importance; a null process list counts as background.
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startTime = System.currentTimeMillis();
        createThread();
        thread.start();
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        // Here minutes come from integer division, so 150 s reports 2, while the watcher rounds
        // the same span up to 3.
        if (startTime != 0){
            HttpEngine.getInstance().userActionReport(this, ActionType.ACTION_TIME.ordinal() + 1,
                    String.valueOf((System.currentTimeMillis() - startTime) / 1000 / 60), this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRequestStart(int actionCode) {

    }

    @Override
    public void onFinish(int actionCode) {

    }

    @Override
    public void onResult(int resultCode, Object data, int dataLen, int actionCode) {

    }
}
