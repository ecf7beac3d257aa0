/*
 * A ScrollView that tracks whether the current drag is mostly horizontal and reports vertical
 * scroll offsets to a listener. dispatchTouchEvent records the down point and, on each move,
 * compares the horizontal and vertical distances. onInterceptTouchEvent then uses that flag and
 * the bounds of an attached HorizontalScrollView to ask parent views not to intercept. The
 * horizontal view must be attached with setHorizontalScrollView before touches arrive.
 */
package com.solsavio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ScrollViewExtend extends ScrollView {
	private OnScrollListener scrollListener;
	boolean horizontalScrolling = false;

	private Scroller scroller;
	private GestureDetector gestureDetector;
	private float currentX;
	private float currentY;

	private float deltaX;

	private float downX;

	private float deltaY;

	private float downY;
	private HorizontalScrollView horizontalView;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// 提供滑动的touch事件监听
		gestureDetector = new GestureDetector(context,
				new ScrollGestureListener(this));
		// 禁用阴影的展现
		setFadingEdgeLength(0);
	}

	public boolean isHorizontalScrolling() {
		return horizontalScrolling;
	}

	public void setHorizontalScrollView(HorizontalScrollView hv) {
		horizontalView = hv;
		horizontalView.setOnTouchListener(new HorizontalTouchListener(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the new top offset t is passed on; horizontal offsets are dropped.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(t);
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		currentX = ev.getX(); // 获取当前手指位置的X点
		currentY = ev.getY(); // 获取当前手指位置的Y点
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = currentX; // 记录按下时的位置
			downY = currentY;
			break;
		// Distances are measured from the down point, not from the previous move: going from
		// (100,100) to (130,110) gives 30 against 10, so the drag counts as horizontal, and a tie
		// also counts.
		case MotionEvent.ACTION_MOVE:
			deltaX = Math.abs(currentX - downX);
			deltaY = Math.abs(currentY - downY);
			if (deltaX >= deltaY) {// 判断X方向的距离大于Y方向的距离
				horizontalScrolling = true;
			} else {
				horizontalScrolling = false;
			}
			// A move that has not left the down point is treated as a tap, not a horizontal drag.
			if (deltaX == 0 && deltaY == 0) {// 对点击事件作出判断
				horizontalScrolling = false;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isInHorizontalView(MotionEvent ev) {
		Rect rect = new Rect();
		horizontalView.getGlobalVisibleRect(rect);
		if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isInHorizontalView(ev) && horizontalScrolling) {
			requestDisallowInterceptTouchEvent(true);
			return super.onInterceptTouchEvent(ev);
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

}
