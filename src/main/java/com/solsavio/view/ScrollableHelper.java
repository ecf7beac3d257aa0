/*
 * ScrollableLayout asks isTop before pulling the header back down; it always judges the container
 * that was set most recently.
 */
package com.solsavio.view;

import android.view.View;

/**
 * ScrollableLayout 的助手：记着当前页的可滚动容器，判断它是否已经滚到顶部。
 */
public class ScrollableHelper {

	private ScrollableContainer container;

	public void setScrollableView(ScrollableContainer container) {
		this.container = container;
	}

	/**
	 * 没有容器或容器里的视图不能再向上滚时算在顶部。
	 */
	boolean isTop() {
		View view = container == null ? null : container.getScrollableView();
		return view == null || !view.canScrollVertically(-1);
	}
}
