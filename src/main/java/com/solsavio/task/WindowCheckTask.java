/*
 * Timer job that FloatWindowService runs every second. It queries the latest download info and a
 * cursor of completed items. It posts ShowWindowTask when the home screen is in front and there is
 * something to show. It posts HideWindowTask when the window is shown but either there is no info
 * or the home screen is not in front.
 */
package com.solsavio.task;

import android.database.Cursor;

import com.solsavio.data.WindowDownloadInfo;
import com.solsavio.floatwindow.FloatWindowManager;

import java.util.TimerTask;

/**
 * 悬浮窗口检测任务类
 */
class WindowCheckTask extends TimerTask {

    final FloatWindowService service;

    WindowCheckTask(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {

        WindowDownloadInfo info = FloatWindowManager.queryLatestDownload(service.getApplicationContext());
        Cursor cursor = FloatWindowManager.queryCompletedCursor(service.getApplicationContext());
        if (service.isLauncherForeground() && (info != null || (cursor != null && cursor.getCount() > 0))) {
            // The cursor passes to ShowWindowTask, which either closes it or hands it on to the
            // panel.
            service.handler.post(new ShowWindowTask(this, info, cursor));
        } else {
            // Not handed on, so the cursor is closed here.
            if (cursor != null)
                cursor.close();
            // The launcher check runs again here; with the launcher in front, no info and an empty
            // cursor, a shown window is still hidden.
            if ((info == null || !service.isLauncherForeground()) && FloatWindowManager.isWindowShown())
                service.handler.post(new HideWindowTask(this));
        }
    }
}
