/*
 * ScrollableHelper.isTop treats a null view from here as being at the top.
 */
package com.solsavio.view;

import android.view.View;

/**
 * 可滚动内容的容器：ScrollableLayout 通过它拿到当前页里真正滚动的视图。
 */
public interface ScrollableContainer {
	View getScrollableView();
}
