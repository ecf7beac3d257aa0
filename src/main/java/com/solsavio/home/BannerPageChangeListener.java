/*
 * Keeps the banner carousel's indicator dots in step with the selected banner page.
 */
package com.solsavio.home;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements

ViewPager.OnPageChangeListener {

	final HomeFragment fragment;

	BannerPageChangeListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onPageSelected(int position) {
		// The page index is taken modulo 3, so page 4 lights dot 1.
		fragment.updateDots(position % 3);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
