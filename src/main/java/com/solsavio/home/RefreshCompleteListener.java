package com.solsavio.home;

import android.support.v4.widget.bp;

import com.solsavio.view.PullToRefreshLayout;

class RefreshCompleteListener implements bp {
	final HomeFragment fragment;
	final PullToRefreshLayout layout;

	RefreshCompleteListener(HomeFragment homeFragment,
			PullToRefreshLayout pullToRefreshLayout) {
		fragment = homeFragment;
		layout = pullToRefreshLayout;
	}

	@Override
	public void a() {
		layout.setRefreshing(false);
	}
}
