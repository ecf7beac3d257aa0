/*
 * Lets DetailBaseFragment subclasses report their height through the listener set by
 * setHeightListener.
 */
package com.solsavio.view;

/**
 * 详情页标签页内容高度变化时回调，height 是页面需要的高度（px）。
 */
public interface HeightListener {
	void onHeightChanged(int height);
}
