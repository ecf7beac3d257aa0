/*
 * A ViewPager that ignores all touch input, so the user cannot swipe between pages; pages change
 * only when code calls setCurrentItem or scrollTo, which pass straight to ViewPager.
 */
package com.solsavio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPage 不滑动
 */
public class ForbidScrollViewpager extends ViewPager {
	public ForbidScrollViewpager(Context context) {
		super(context);
	}

	public ForbidScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	/**
	 * Returning false here and in onTouchEvent means drags are never captured by the pager.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
