package com.solsavio.task;

import com.solsavio.floatwindow.FloatWindowManager;

/**
 * 悬浮窗口隐藏任务
 */
class HideWindowTask implements Runnable {

    final WindowCheckTask outer;

    HideWindowTask(WindowCheckTask outer) {
        this.outer = outer;
    }


    @Override
    public void run() {
        // Runs on the main thread. The small window is removed before the panel is hidden.
        FloatWindowManager.removeSmallWindow(outer.service.getApplicationContext());
        FloatWindowManager.hidePanel(outer.service.getApplicationContext());
    }
}
