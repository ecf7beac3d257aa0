/*
 * Runnable that WindowCheckTask posts to the service's handler. It removes the small floating
 * window and then hides the panel, using the service's application context.
 */
package com.solsavio.task;

import com.solsavio.floatwindow.FloatWindowManager;

/**
 * 悬浮窗口隐藏任务
 */
class HideWindowTask implements Runnable {

    final WindowCheckTask checkTask;

    HideWindowTask(WindowCheckTask checkTask) {
        this.checkTask = checkTask;
    }


    @Override
    public void run() {
        FloatWindowManager.removeSmallWindow(checkTask.service.getApplicationContext());
        FloatWindowManager.hidePanel(checkTask.service.getApplicationContext());
    }
}
