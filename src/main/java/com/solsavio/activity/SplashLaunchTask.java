/*
 * When run, picks the next screen from the user_guide flag in the USER_GUIDE_SETTING preferences,
 * which reads as false if never set.
 */
package com.solsavio.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Leaves the splash: the guide until it has been shown once, else the main screen.
 */
class SplashLaunchTask implements Runnable {

    final WelcomeActivity activity;

    SplashLaunchTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean guideShown = activity.getSharedPreferences("USER_GUIDE_SETTING", Context.MODE_PRIVATE)
                .getBoolean("user_guide", false);
        activity.startActivity(new Intent(activity, guideShown ? MainActivity.class : UserGuideActivity.class));
        // The splash finishes so that back does not return to it.
        activity.finish();
    }
}
