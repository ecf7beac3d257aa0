/*
 * On message 1, refreshes the owner's adapter and then shows emptyView when activityList is empty,
 * hiding it otherwise. This way the empty state follows every update of that list.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EmptyStateHandler extends Handler{
	final ActivityListFragment owner;
	EmptyStateHandler(ActivityListFragment owner){
		super();
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.adapter.notifyDataSetChanged();
			if (owner.activityList.size() == 0) {
				owner.emptyView.setVisibility(View.VISIBLE);
			}else{
				owner.emptyView.setVisibility(View.GONE);
			}
			break;		
		default:
			break;
		}
		super.handleMessage(msg);
	}	
}
