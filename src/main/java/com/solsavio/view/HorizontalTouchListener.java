/*
 * Decides again on every event whether the parent chain may intercept, and returns false so the
 * view still handles the touch itself.
 */
package com.solsavio.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 横向滑动子视图的触摸监听：横向拖动时不让外层 ScrollViewExtend 拦截，竖向拖动时放开。
 */
class HorizontalTouchListener implements View.OnTouchListener {

	final ScrollViewExtend scrollView;

	HorizontalTouchListener(ScrollViewExtend scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(scrollView.isHorizontalScrolling());
		return false;
	}
}
