package com.solsavio.home;

import android.view.View;
import android.widget.AdapterView;

import com.solsavio.data.ParentBannerData;

import java.util.List;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
	final HomeHandler handler;
	final List items;

	BannerItemClickListener(HomeHandler homeHandler, List list) {
		handler = homeHandler;
		items = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The list starts at item 1, so row position maps to item position + 1; item 0 is the
		// module image.
		handler.homeFragment
				.openBanner(((ParentBannerData) items.get(position + 1))
						.getItem());
	}
}
