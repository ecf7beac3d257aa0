package com.solsavio.home;

import android.support.v4.view.dg;

import com.solsavio.R;
import com.solsavio.net.HttpEngine;
import com.solsavio.view.LoadingListview;

class AppPageChangeListener implements dg

{
	final HomeFragment fragment;

	AppPageChangeListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void a(int position) {
		// A tab with no items fetches page 1 when first shown. Then ScrollableLayout follows that
		// tab's list so header scrolling matches it.
		if (fragment.appLists[position] == null
				|| fragment.appLists[position].size() == 0)
			HttpEngine.getInstance().getAppList(
					fragment.context,
					fragment.categories.get(position).getUrl(),
					position, 1, fragment);
		LoadingListview init = (LoadingListview) (fragment.pageViews
				.get(position)).findViewById(R.id.loading_listview);
		fragment.scrollLayout.getHelper().setScrollableView(
				init);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}

}
