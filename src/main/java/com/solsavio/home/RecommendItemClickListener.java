/*
 * Opens DetailActivity for the tapped recommended app and passes its AppData as the Parcelable
 * extra "appData". position can index appList directly because the adapter is built over that same
 * list. The transition is set right after startActivity, which is when overridePendingTransition
 * has to be called.
 */
package com.solsavio.home;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.solsavio.R;
import com.solsavio.activity.DetailActivity;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final AppRecommendPage page;

	RecommendItemClickListener(AppRecommendPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(page.context, DetailActivity.class);
		intent.putExtra("appData", (Parcelable) page.appList.get(position));
		page.startActivity(intent);
		page.getActivity().overridePendingTransition(R.anim.fade_in,
				R.anim.back_to_top);
	}
}
