/*
 * Opens the detail screen for an app row tapped in the home fragment's tab pager. It reads the app
 * from the current tab's list and passes it to DetailActivity with a slide animation. Tab 0's list
 * carries a header view, so its positions are shifted by one.
 */
package com.solsavio.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solsavio.R;
import com.solsavio.activity.DetailActivity;
import com.solsavio.data.AppData;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;

	AppItemClickListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 of tab 0's list is the module header added by HomeHandler message 6, so ListView
		// position 3 there maps to appLists[0] index 2.
		if (fragment.viewPager.getCurrentItem() == 0)
			position -= 1;
		AppData appData = fragment.appLists[fragment.viewPager
				.getCurrentItem()].get(position);
		fragment.startActivity(new Intent(fragment.context, DetailActivity.class)
				.putExtra("appData", appData));
		fragment.getActivity().overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
