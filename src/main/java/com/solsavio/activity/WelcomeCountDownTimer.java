/*
 * CountDownTimer built with the caller's duration and tick interval; the ticks do nothing and the
 * only work is in onFinish, which hands control to the activity's launchRunnable.
 */
package com.solsavio.activity;

import android.os.CountDownTimer;

/**
 * Splash timer: when it runs out, the welcome screen hands over to the next screen.
 */
class WelcomeCountDownTimer extends CountDownTimer {

    final WelcomeActivity activity;

    WelcomeCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // the splash shows no countdown
    }

    @Override
    public void onFinish() {
        // the user may have left the splash already
        if (!activity.isFinishing()) {
            // The same launchRunnable object held by the activity runs here, so what happens at
            // the end of the splash is decided there.
            activity.launchRunnable.run();
        }
    }
}
