/*
 * Keeps PersonActivity's tab indicator in step with the ViewPager by moving it only when a page is
 * selected. Scroll offsets and state changes are ignored, so the indicator jumps rather than
 * following the finger.
 */
package com.solsavio.activity;

import android.support.v4.view.ViewPager;

class PersonPageChangeListener implements ViewPager.OnPageChangeListener {

    final PersonActivity activity;

    PersonPageChangeListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // 标识移动
        activity.moveIndicator(position);
    }

    // 滑动中动画会调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
