/*
 * Ends a pull-to-refresh gesture at once by hiding the spinner; no data is reloaded.
 */
package com.solsavio.home;

import android.support.v4.widget.SwipeRefreshLayout;

import com.solsavio.view.PullToRefreshLayout;

class RefreshCompleteListener implements SwipeRefreshLayout.OnRefreshListener {
	final HomeFragment fragment;
	final PullToRefreshLayout layout;

	RefreshCompleteListener(HomeFragment homeFragment,
			PullToRefreshLayout pullToRefreshLayout) {
		fragment = homeFragment;
		layout = pullToRefreshLayout;
	}

	@Override
	public void onRefresh() {
		layout.setRefreshing(false);
	}
}
