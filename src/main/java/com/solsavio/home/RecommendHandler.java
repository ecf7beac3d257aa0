/*
 * After AppRecommendPage.onResult has appended apps, this refreshes the adapter, re-measures the
 * list and reports the larger of listHeight and availableHeight to heightListener. It then scrolls
 * to the top. For example, a list measuring 800 px with availableHeight 1500 reports 1500.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;

import com.solsavio.util.AppUtils;

class RecommendHandler extends Handler{
	final AppRecommendPage page;

	RecommendHandler(AppRecommendPage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			page.adapter.notifyDataSetChanged();
	        page.listHeight = AppUtils.setListViewHeight(page.listView);
	        page.heightListener.onHeightChanged(Math.max(page.listHeight, page.availableHeight));
	        page.listView.requestLayout();
			page.listView.setSelection(0);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
