/*
 * Records the measured top of the main screen's header in the shared AppState.headerTop; the app
 * data and pager passed with the measurement are ignored.
 */
package com.solsavio.activity;

import android.support.v4.view.ViewPager;

import com.solsavio.data.AppData;
import com.solsavio.home.HeaderListener;
import com.solsavio.util.AppState;

class HeaderTopListener implements HeaderListener {

    final MainActivity activity;

    HeaderTopListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderMeasured(int top, AppData info,
                                 ViewPager viewPager) {
        AppState.headerTop = top;
    }
}
