/*
 * Each tab page reports its content height here; it is stored by tab index in tabHeights, and the
 * pager is resized only while that tab is current.
 */
package com.solsavio.activity;

import android.view.ViewGroup;

import com.solsavio.view.HeightListener;

/**
 * Keeps the height that tab page 0 reports; the pager takes it while that page is shown.
 */
class DetailTabHeightListener0 implements HeightListener {

    final DetailActivity activity;
    /**
     * Index into tabHeights; the subclasses pass 1 and 2.
     */
    private final int tab;

    DetailTabHeightListener0(DetailActivity activity) {
        this(activity, 0);
    }

    DetailTabHeightListener0(DetailActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onHeightChanged(int height) {
        activity.tabHeights[tab] = height;
        if (activity.currentTab == tab) {
            fitPager(activity, tab);
        }
    }

    static void fitPager(DetailActivity activity, int tab) {
        int height = activity.tabHeights[tab];
        ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
        // A height of 0 or less means none reported yet, so the pager keeps its size; an equal
        // height skips setLayoutParams and the layout pass it requests.
        if (height > 0 && params.height != height) {
            params.height = height;
            activity.viewPager.setLayoutParams(params);
        }
    }
}
