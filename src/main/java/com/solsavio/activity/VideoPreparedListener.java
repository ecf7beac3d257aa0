/*
 * Prepared callback for the detail screen's video; it records the load and clears the spinner in
 * every case, but starts playback only when autoPlay is set.
 */
package com.solsavio.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The video is ready: the spinner goes and the video replaces the preview picture.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final DetailActivity activity;

    VideoPreparedListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.isLoaded = true;
        activity.videoLoading.setVisibility(View.GONE);
        // Without autoPlay the preview image stays visible and the video is left prepared but not
        // started.
        if (activity.autoPlay) {
            activity.previewImage.setVisibility(View.GONE);
            activity.videoView.start();
        }
    }
}
