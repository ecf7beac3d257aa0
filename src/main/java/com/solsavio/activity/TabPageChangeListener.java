/*
 * Slides MainActivity's tab indicator when the ViewPager settles on a new page, using
 * activity.pageIndex as the shared record of the current tab.
 */
package com.solsavio.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    // 更改Tab，滑动方式
    @Override
    public void onPageSelected(int tabIndex) {
        // 移动标示
        Animation animation = new TranslateAnimation(activity.indicatorOffset * activity.pageIndex, activity.indicatorOffset * tabIndex, 0, 0);
        // pageIndex is updated only after the animation is built, because the start X uses the old
        // index. For example, with an indicatorOffset of 200, going from tab 0 to tab 2 animates
        // from 0 to 400.
        activity.pageIndex = tabIndex;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        activity.indicator.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
