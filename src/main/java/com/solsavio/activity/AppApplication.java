/*
 * Registers the push-click handler when the process starts, before any screen exists, so clicks
 * from every launch reach it.
 */
package com.solsavio.activity;

import android.app.Application;

import com.umeng.message.PushAgent;

/**
 * The application: a clicked push notification is routed by PushClickHandler.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PushAgent.getInstance(this).setNotificationClickHandler(new PushClickHandler(this));
    }
}
