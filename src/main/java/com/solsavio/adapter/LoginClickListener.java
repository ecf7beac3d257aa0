/*
 * Sends a user with no account to the login screen from the reward list. It reports an ad
 * statistic when the list came from the "guide" source.
 */
package com.solsavio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solsavio.activity.LoginActivity;
import com.solsavio.util.AdStatHelper;

class LoginClickListener implements View.OnClickListener{
	
	final RewardAdapter adapter;
	LoginClickListener(RewardAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		
		((Activity)adapter.context).startActivityForResult(new Intent(adapter.context, LoginActivity.class), 1);
		//report.
		if(adapter.source.equals("guide"))
			AdStatHelper.reportAd(adapter.context, "exchangetologinclick", null, null, null);
	}
}
