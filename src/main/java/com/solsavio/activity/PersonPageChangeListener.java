package com.solsavio.activity;

import android.support.v4.view.ViewPager;

class PersonPageChangeListener implements ViewPager.OnPageChangeListener {

    final PersonActivity activity;

    PersonPageChangeListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // 标识移动
        activity.moveIndicator(arg0);
    }

    // 滑动中动画会调用
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
