package com.solsavio.floatwindow;

import android.os.Handler;
import android.os.Message;

/**
 * 专门用于添加小柱形条
 */
class SmallWindowHandler extends Handler {
    final SmallWindowView mSmallWindowView;

    SmallWindowHandler(SmallWindowView mSmallWindowView) {
        this.mSmallWindowView = mSmallWindowView;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what carries the rate. This runs on the looper of the thread that built the view,
        // which must be the UI thread because addBar changes views.
        mSmallWindowView.addBar(msg.what);
        super.handleMessage(msg);
    }
}
