/*
 * Starts the main screen and finishes the guide, so going back from the main screen does not
 * return to it.
 */
package com.solsavio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Enters the app from the guide.
 */
class GuideEnterListener implements View.OnClickListener {

    final UserGuideActivity activity;

    GuideEnterListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
