/*
 * Keeps the detail screen's current tab in step with the pager, whether a swipe or a tab tap
 * changed the page.
 */
package com.solsavio.activity;

import android.support.v4.view.ViewPager;

/**
 * The shown tab page becomes the current tab: both tab rows are recoloured and the pager takes
 * the height that page last reported.
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final DetailActivity activity;

    DetailPageChangeListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is set first because the tab height listeners compare against it to decide
        // whether a new height applies now.
        activity.currentTab = position;
        activity.updateTabColors();
        DetailTabHeightListener0.fitPager(activity, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
