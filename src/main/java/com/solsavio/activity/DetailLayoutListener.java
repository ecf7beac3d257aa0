/*
 * Registered as a global layout listener on the detail screen; it feeds the scroll view's current
 * offset into the same method that scroll events use.
 */
package com.solsavio.activity;

import android.view.ViewTreeObserver;

/**
 * After each layout pass the pinned tab bar is placed again for the current scroll position,
 * since a layout puts it back where the layout file has it.
 */
class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DetailActivity activity;

    DetailLayoutListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.onScrollChanged(activity.scrollView.getScrollY());
    }
}
