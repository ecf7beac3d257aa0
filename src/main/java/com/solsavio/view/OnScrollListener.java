/*
 * One-method callback that receives only the new vertical position, not the old one.
 */
package com.solsavio.view;

/**
 * ScrollViewExtend 垂直滚动时回调，参数是新的纵向滚动位置。
 */
public interface OnScrollListener {
	void onScrollChanged(int scrollY);
}
