/*
 * Acts on the codes AppStateReceiver posts: 1 refreshes the my-page tab and the home adapters, 2
 * refreshes the single home row for the package name in obj, and 3 reveals the download badge; any
 * other code is ignored.
 */
package com.solsavio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solsavio.home.HomeFragment;
import com.solsavio.home.MyPageFragment;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Both fragments must exist, so while either one is still null the whole refresh
                // is skipped, not just half of it.
                if (activity.mineFragment != null && activity.homeFragment!= null) {
                    ((MyPageFragment) activity.mineFragment).refreshHomeTab();
                    ((HomeFragment) activity.homeFragment).refreshAdapters();
                }
                break;
            case 2:
                ((HomeFragment) activity.homeFragment).refreshAppItem((String) msg.obj);
                break;
            case 3:
                activity.badgeView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
