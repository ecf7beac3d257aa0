/*
 * Set on the tab pages; it never consumes a touch and lets the outer scroll view intercept the
 * gesture again if a child had blocked it.
 */
package com.solsavio.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the tab pages leave the page scrolling to the outer scroll view.
 */
class DetailTouchListener implements View.OnTouchListener {

    final DetailActivity activity;

    DetailTouchListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scrollView.requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
