/*
 * A Runnable that stops the detail screen's video view when it runs.
 */
package com.solsavio.activity;

class StopPlaybackTask implements Runnable {

    final DetailActivity activity;

    StopPlaybackTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.stopPlayback();
    }
}
