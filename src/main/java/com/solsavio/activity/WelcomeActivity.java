/*
 * Splash screen that records startup analytics and then counts down before moving on. onCreate
 * finishes at once when this activity is not its task's root, so a launch into an already running
 * task stops here. Otherwise it reports an open action and a first-start or start event, then
 * starts WelcomeCountDownTimer. The HttpCallback methods are empty, so the result of the open
 * report is ignored.
 */
package com.solsavio.activity;

import android.os.Bundle;
import android.os.Handler;

import com.solsavio.R;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.ActionType;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 启动画面
 */
public class WelcomeActivity extends BaseAnimActivity implements HttpCallback{

    private Handler handler = new Handler();
    private boolean started = false;

    Runnable launchRunnable = new SplashLaunchTask(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        if (!this.isTaskRoot()) {
            finish();
        } else {

            getSupportActionBar().hide();
            // Ordinals are zero-based, so adding 1 sends a one-based action code; an enum constant
            // at ordinal 0 would be reported as 1.
            HttpEngine.getInstance().userActionReport(this, (ActionType.ACTION_OPEN.ordinal()+1), "", this);

        Boolean first = (Boolean) PreferenceHelper.getPreference(this, "firstStart", true);
        // firstStart defaults to true while unset, so only the very first launch records start_day
        // and the firstStart event; the flag is cleared right after.
        if (first) {
            PreferenceHelper.savePreference(this, "start_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            AdStatHelper.reportAd(this, "firstStart", null, null, null);
        } else {
            AdStatHelper.reportAd(this, "start", null, null, null);
        }
        PreferenceHelper.savePreference(this, "firstStart", false);
        AdStatHelper.logEvent(this, "apploader_open", "");
            new WelcomeCountDownTimer(this, 3000, 100).start();
        }

    }

    @Override
    public void onRequestStart(int eventId) {
    }


    @Override
    public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
    }

    @Override
    public void onFinish(int eventId) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("WelcomeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("WelcomeActivity");
    }
}
