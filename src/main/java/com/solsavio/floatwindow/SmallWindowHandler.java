/*
 * Hands each message's what value to the small window as a bar rate, so bars are added from this
 * handler's message queue.
 */
package com.solsavio.floatwindow;

import android.os.Handler;
import android.os.Message;

/**
 * 专门用于添加小柱形条
 */
class SmallWindowHandler extends Handler {
    final SmallWindowView smallWindowView;

    SmallWindowHandler(SmallWindowView smallWindowView) {
        this.smallWindowView = smallWindowView;
    }

    @Override
    public void handleMessage(Message msg) {
        smallWindowView.addBar(msg.what);
        super.handleMessage(msg);
    }
}
