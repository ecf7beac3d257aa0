/*
 * Shows and hides the floating window while the service is bound. onBind starts a Timer that runs
 * WindowCheckTask every second; that task decides on the Timer thread and posts ShowWindowTask or
 * HideWindowTask to handler. ShowWindowTask reads prefs, which is loaded in startTimer, so the
 * timer must start before those tasks run. onDestroy cancels the timer and removes both the panel
 * and the small window.
 */
package com.solsavio.task;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.solsavio.floatwindow.FloatWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FloatWindowService extends Service {

    private Timer timer;

    SharedPreferences prefs;
    /**
     * Created along with the service, so the window tasks posted to it run on the main thread, not
     * on the Timer thread.
     */
    Handler handler = new Handler();

    private void startTimer() {
        prefs = getSharedPreferences("SystemConfig", MODE_PRIVATE);
        // The null check stops repeated binds from scheduling a second timer.
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 and a period of 1000 ms mean the first check runs at once.
            timer.scheduleAtFixedRate(new WindowCheckTask(this), 0, 1000);
        }
    }


    final boolean isLauncherForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read; the launcher counts as in front when that task's package is
        // one of the home-screen packages.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String packageName = runningTaskInfos.get(0).topActivity.getPackageName();

        return getLauncherPackages().contains(packageName);
    }

    /**
     * Collects the package of every activity that handles ACTION_MAIN with CATEGORY_HOME; the list
     * is rebuilt on each call.
     */
    private List<String> getLauncherPackages() {
        List<String> names = new ArrayList<>();
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : info) {
            names.add(resolveInfo.activityInfo.packageName);
        }
        return names;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startTimer();
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Cleared so that a later bind creates a new timer.
        timer = null;
        FloatWindowManager.hidePanel(getApplicationContext());
        FloatWindowManager.removeSmallWindow(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
