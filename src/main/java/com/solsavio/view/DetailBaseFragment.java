/*
 * Holds the HeightListener a detail tab reports to; the public field stays null until
 * setHeightListener runs.
 */
package com.solsavio.view;

import com.solsavio.home.PageFragment;

/**
 * 详情页标签页的基类：页面算出内容高度后通过 heightListener 告诉详情页，详情页据此调整 ViewPager 的高度。
 */
public class DetailBaseFragment extends PageFragment {

	public HeightListener heightListener;

	public void setHeightListener(HeightListener listener) {
		heightListener = listener;
	}
}
