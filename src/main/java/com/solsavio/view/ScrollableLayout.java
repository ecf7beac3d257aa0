/*
 * onMeasure makes the layout one header-height taller than its parent allows and records that
 * height as the scroll limit. onInterceptTouchEvent takes over the vertical drags the header
 * should absorb, and onTouchEvent turns them into scrollBy steps that scrollTo clamps.
 */
package com.solsavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可滑走的竖直布局：第一个子视图是头部。向上拖动时先把头部滑出屏幕，之后才轮到当前页的列表滚动；
 * 向下拖动时，当前页的列表（getHelper().setScrollableView 设置）回到顶部后头部再滑回来。
 * 布局比自身高出一个头部的高度，头部完全滑走后余下的子视图正好占满。
 */
public class ScrollableLayout extends LinearLayout {

	private final ScrollableHelper helper = new ScrollableHelper();
	private int maxY;
	private int touchSlop;
	private float downX;
	private float downY;
	private float lastY;

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return helper;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View header = getChildAt(0);
		// A child at index 0 is required; measuring it with unspecified height gives its natural
		// height, e.g. parent 1600 px and header 400 px make the layout 2000 px with maxY 400.
		measureChildWithMargins(header, widthMeasureSpec, 0,
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
		maxY = header.getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
	}

	@Override
	public void scrollTo(int x, int y) {
		// scrollBy also lands here, so the scroll never leaves the range 0..maxY.
		super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
				// 上拉而头部还在，或下拉而列表已到顶、头部没全出来：由自己滚动
				if ((dy < 0 && getScrollY() < maxY) || (dy > 0 && getScrollY() > 0 && helper.isTop())) {
					// Starting lastY here, not at the down point, avoids a first jump of the slop
					// distance.
					lastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up makes lastY minus y positive, which scrolls the header away.
			scrollBy(0, (int) (lastY - ev.getY()));
			lastY = ev.getY();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
