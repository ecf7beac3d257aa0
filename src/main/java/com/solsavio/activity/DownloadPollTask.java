/*
 * Runs on its own thread; it stops when downloadActive turns false or the thread is interrupted,
 * and each pass posts message 2 to the detail handler.
 */
package com.solsavio.activity;

/**
 * Asks the detail screen to refresh its download button once a second while a download runs.
 */
class DownloadPollTask implements Runnable {

    final DetailActivity activity;

    DownloadPollTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.downloadActive) {
            activity.handler.sendEmptyMessage(2);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
