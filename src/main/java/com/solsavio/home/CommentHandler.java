/*
 * Runs on the handler's thread after CommentPage.onResult has appended comments. It refreshes the
 * adapter, re-measures the list and reports max(listHeight, availableHeight) to heightListener. It
 * then scrolls to the top and makes emptyText visible when the adapter has no rows.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solsavio.util.AppUtils;

class CommentHandler extends Handler{
	final CommentPage page;

	CommentHandler(CommentPage page) {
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
			
			// Only ever shows emptyText; it never hides it again.
			if (page.adapter.getCount() == 0) {
				page.emptyText.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
