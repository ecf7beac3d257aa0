/*
 * The strip is a horizontal scroll view holding one LinearLayout of TextView tabs. setViewPager
 * builds the tabs and installs PageListener on the pager. PageListener then feeds currentPosition
 * and currentOffset to onDraw, scrolls the strip to keep the current tab centred, and passes every
 * event on to the delegate. When scrolling stops, onPageScrollStateChanged brings the state back
 * in line with the pager.
 */
package com.solsavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.R;

/**
 * ViewPager 的标签栏：按适配器的页标题排出标签，点标签翻到那一页，
 * 底部的指示条跟着页面滑动，选中的标签换颜色。页面变化也转给 setOnPageChangeListener 设置的监听。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	private int currentPosition = 0;
	private float currentOffset = 0f;
	private Paint indicatorPaint;
	private int indicatorHeight;
	private int tabPadding;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport stretches the container to the strip's width when the tabs are
		// narrower.
		setFillViewport(true);
		// HorizontalScrollView skips onDraw by default; without this the indicator would never be
		// drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// E.g. 3 dp becomes 6 px at density 2.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(getResources().getColor(R.color.tab_indicator));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces the single listener the pager held, so a listener set earlier with
		// setOnPageChangeListener is dropped; setOnPageChangeListener on this strip forwards
		// events instead.
		pager.setOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		// The adapter must already be set on the pager; each call rebuilds all the tabs.
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		updateTabColors(currentPosition);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per tab, so each tab opens its own page.
				pager.setCurrentItem(position);
			}
		});
		// 标签总宽不足一屏时平分宽度，超出时各取自身宽度并可横向滚动
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabColors(int selected) {
		// Every child is cast to TextView; only addTab adds children.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(
					i == selected ? R.color.tab_text_selected : R.color.tab_text_normal));
		}
	}

	private void scrollToTab(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: left 300, width 100 and strip 400 give 300 - 150 = 150;
			// HorizontalScrollView clamps values that fall outside the content.
			scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Offset 0.25 between tabs at 0..100 and 100..250 draws the indicator from 25 to 137.5.
		if (currentOffset > 0f && next != null) {
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Adding that fraction of the tab's width makes the strip follow the drag smoothly
				// instead of jumping per page.
				scrollToTab(position, (int) (positionOffset * tab.getWidth()));
			}
			// Triggers onDraw so the indicator moves with the drag.
			invalidate();
			if (delegateListener != null) {
				delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Only a selection recolours the tabs; dragging just moves the indicator.
			updateTabColors(position);
			if (delegateListener != null) {
				delegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Resets to the pager's item with zero offset, so the indicator rests exactly on
				// the selected tab.
				currentPosition = pager.getCurrentItem();
				currentOffset = 0f;
				scrollToTab(currentPosition, 0);
				invalidate();
			}
			if (delegateListener != null) {
				delegateListener.onPageScrollStateChanged(state);
			}
		}
	}
}
