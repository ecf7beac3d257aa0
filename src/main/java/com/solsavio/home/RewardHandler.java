/*
 * Messages run on the looper of the thread that created the fragment. Message 1 refreshes the
 * reward adapter, shows the empty text only when the list is empty, and re-measures the list
 * height. Other message codes are ignored.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RewardHandler extends Handler {

	private final RewardFragment rewardFragment;

	RewardHandler(RewardFragment rewardFragment) {
		this.rewardFragment = rewardFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			rewardFragment.adapter.notifyDataSetChanged();
			if(rewardFragment.rewardList.size()==0){
				rewardFragment.emptyView.setVisibility(View.VISIBLE);
			}else{
				rewardFragment.emptyView.setVisibility(View.GONE);
			}
			rewardFragment.updateListHeight();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
