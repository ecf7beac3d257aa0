package com.solsavio.activity;

import android.support.v4.view.dg;

class PersonPageChangeListener implements dg {

    final PersonActivity activity;

    PersonPageChangeListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {
        // 标识移动
        activity.moveIndicator(arg0);
    }

    // 滑动中动画会调用
    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void b(int arg0) {
    }
}
