/*
 * Forwards message code 2, sent by MyPageFragment after a user-info result, to that fragment's
 * refreshState on the handler's thread; every other code is ignored.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;

class MyPageHandler extends Handler
{
    
    final MyPageFragment fragment;
    
    MyPageHandler(MyPageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 2:
                this.fragment.refreshState();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
