/*
 * One button serves both states of the update screen, told apart by downloadFinished.
 */
package com.solsavio.activity;

import android.view.View;

import com.solsavio.R;

/**
 * Installs the downloaded update at once (and stops the countdown), or downloads it again after
 * a failure.
 */
class UpdateButtonListener implements View.OnClickListener {

    final YidianUpdateActvity activity;

    UpdateButtonListener(YidianUpdateActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.downloadFinished) {
            // Clearing autoUpdate ends the countdown loop at its next check, so the countdown will
            // not install a second time.
            activity.autoUpdate = false;
            ((UpdateProgressHandler) activity.handler).install();
        } else {
            // The button stays hidden and the status text shown until the handler's failure
            // message brings the button back.
            v.setVisibility(View.GONE);
            activity.findViewById(R.id.text_update_status).setVisibility(View.VISIBLE);
            new Thread(new UpdateProgressTask(activity)).start();
        }
    }
}
