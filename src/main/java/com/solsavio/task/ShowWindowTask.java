package com.solsavio.task;

import android.database.Cursor;

import com.solsavio.data.WindowDownloadInfo;
import com.solsavio.floatwindow.FloatWindowManager;

/**
 * 悬浮窗口显示任务
 */
class ShowWindowTask implements Runnable {

    final WindowCheckTask checkTask;
    final WindowDownloadInfo info;
    final Cursor cursor;

    ShowWindowTask(WindowCheckTask checkTask, WindowDownloadInfo info, Cursor cursor) {
        this.checkTask = checkTask;
        this.info = info;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The first pass only creates the small window, and only if "show_widget" (default true)
        // allows it. Otherwise, including when that preference is false, the panel is refreshed,
        // preferring info over cursor. A cursor that is not handed on is closed.
        if (!FloatWindowManager.isWindowShown() && checkTask.service.prefs.getBoolean("show_widget", true)) {
            FloatWindowManager.showSmallWindow(checkTask.service.getApplicationContext());
            if (cursor != null)
                cursor.close();
        } else {
            if (info != null) {
                FloatWindowManager.updatePanelFromInfo(checkTask.service.getApplicationContext(), info);
                if (cursor != null)
                    cursor.close();
            } else {
                FloatWindowManager.updatePanelFromCursor(checkTask.service.getApplicationContext(), cursor);
            }
        }
    }
}
