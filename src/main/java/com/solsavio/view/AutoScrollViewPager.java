/*
 * A self-reposting Runnable drives the paging, and touch handling only cancels or reschedules it;
 * both depend on the autoScroll flag.
 */
package com.solsavio.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 之后每隔 INTERVAL 毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停，松开后重新计时。
 */
public class AutoScrollViewPager extends ViewPager {

	private static final long INTERVAL = 4000;
	private boolean autoScroll = false;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// With 3 pages, page 2 gives (2+1)%3 = 0 and wraps to the first; with one page or
				// none nothing moves, but the task still reposts.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps repeated calls from running two chains that would page twice per
		// interval.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, INTERVAL);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Before startAutoScroll no task is scheduled, so touches must not schedule one.
		if (autoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				removeCallbacks(scrollTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				removeCallbacks(scrollTask);
				postDelayed(scrollTask, INTERVAL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
