package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's notification click handler (not served by any package registry). The
 * app subclasses it (activity/PushClickHandler) and registers it with
 * {@link PushAgent#setNotificationClickHandler}; a clicked notification with a custom action is
 * handed to {@link #dealWithCustomAction}.
 */
public class UmengNotificationClickHandler {

    /** Handles a clicked notification whose action is custom. Subclasses say what it opens. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
