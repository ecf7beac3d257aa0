/*
 * Receives the header-adjusted offset, first recommended app and pager.
 */
package com.solsavio.home;

import android.support.v4.view.ViewPager;

import com.solsavio.data.AppData;

public interface HeaderListener {
	void onHeaderMeasured(int top, AppData info, ViewPager view);
}
