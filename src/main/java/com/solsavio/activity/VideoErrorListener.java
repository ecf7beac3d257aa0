/*
 * Error callback for the detail screen's video: it hides the loading spinner and the video view
 * and shows the preview image again.
 */
package com.solsavio.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The video cannot play: the preview picture stays in its place.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final DetailActivity activity;

    VideoErrorListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.videoLoading.setVisibility(View.GONE);
        activity.videoView.setVisibility(View.GONE);
        activity.previewImage.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
