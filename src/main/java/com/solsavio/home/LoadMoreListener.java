/*
 * Fetches the next page of a tab when its list asks for more. Tab 0 uses the home-recommendation
 * API, and other tabs use their category URL.
 */
package com.solsavio.home;

import com.solsavio.net.HttpEngine;
import com.solsavio.view.LoadMoreCallback;

class LoadMoreListener implements LoadMoreCallback {
	final HomeFragment fragment;
	final int position;

	LoadMoreListener(HomeFragment homeFragment, int position) {
		fragment = homeFragment;
		this.position = position;
	}

	@Override
	public void onLoad() {
		// With pageCounts at 2, the request is for page 3.
		if (position == 0) {
			HttpEngine.getInstance().getHomeAppRecommend(
					fragment.context,
					fragment.pageCounts.get(position) + 1, fragment);
		} else {
			HttpEngine.getInstance().getAppList(
					fragment.context,
					fragment.categories.get(position).getUrl(),
					position, fragment.pageCounts.get(position) + 1,
					fragment);
		}
	}
}
