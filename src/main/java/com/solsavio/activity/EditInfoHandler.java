/*
 * Fills the member form once the user info has arrived, on the handler's thread; other message
 * codes are ignored.
 */
package com.solsavio.activity;

import android.os.Handler;
import android.os.Message;

class EditInfoHandler extends Handler {

    final EditMemberInfoActivity activity;

    EditInfoHandler(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) { // 用户信息已取回
            activity.fillData();
        }
        super.handleMessage(msg);
    }
}
