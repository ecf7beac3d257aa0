/*
 * Posts message 4 for each count from 5 down to 0, a second apart; the handler shows counts above
 * 0 on the button and installs at 0.
 */
package com.solsavio.activity;

/**
 * Counts down on the update button, then installs; a tap on the button stops it.
 */
class UpdateCountdownTask implements Runnable {

    final YidianUpdateActvity activity;

    UpdateCountdownTask(YidianUpdateActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 5; i >= 0 && activity.autoUpdate; i--) {
            activity.handler.obtainMessage(4, i, 0).sendToTarget();
            // There is no sleep after 0, so the task ends right after posting it.
            if (i > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
