/*
 * Reacts to a tab change in the home fragment's pager. On first visit to a tab whose list is still
 * empty, it requests page 1 of that category. Every selection also tells the ScrollableLayout
 * which list now scrolls.
 */
package com.solsavio.home;

import android.support.v4.view.ViewPager;

import com.solsavio.R;
import com.solsavio.net.HttpEngine;
import com.solsavio.view.LoadingListview;

class AppPageChangeListener implements ViewPager.OnPageChangeListener

{
	final HomeFragment fragment;

	AppPageChangeListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onPageSelected(int position) {
		// Tabs that already hold rows are not refetched. Later pages come from LoadMoreListener.
		if (fragment.appLists[position] == null
				|| fragment.appLists[position].size() == 0)
			HttpEngine.getInstance().getAppList(
					fragment.context,
					fragment.categories.get(position).getUrl(),
					position, 1, fragment);
		LoadingListview loadView = (LoadingListview) (fragment.pageViews
				.get(position)).findViewById(R.id.loading_listview);
		// Without this, the outer layout would keep tracking the previously shown tab's list.
		fragment.scrollLayout.getHelper().setScrollableView(
				loadView);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
