package com.solsavio.home;

import android.support.v4.view.dg;

class BannerPageChangeListener implements

dg {

	final HomeFragment fragment;

	BannerPageChangeListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void a(int position) {
		// The dot index wraps modulo 3, e.g. page 4 lights dot 1.
		fragment.updateDots(position % 3);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}
}
