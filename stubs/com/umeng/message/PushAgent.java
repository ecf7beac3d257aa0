package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's agent (not served by any package registry): it keeps the click handler
 * the application registers, and {@link #onNotificationClicked} plays the part of the push
 * service when the user clicks a notification: the message goes to that handler.
 */
public class PushAgent {

    private static PushAgent instance;

    private Context context;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A notification carrying msg was clicked: hands it to the registered handler, if any. */
    public void onNotificationClicked(UMessage msg) {
        if (clickHandler != null) {
            // Every click reaches dealWithCustomAction here, whatever the message's after-open
            // action; Umeng's click handler sends only custom-action messages there.
            clickHandler.dealWithCustomAction(context, msg);
        }
    }
}
