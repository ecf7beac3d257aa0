/*
 * Handles the exchange button of one reward. From the 25th day of the month onward, it shows an
 * option popup first. The popup's dismiss listener then decides whether to send the request. On
 * earlier days it shows a loading dialog and sends the exchange request at once. The popup and the
 * dialog live on the adapter and are shared by every row.
 */
package com.solsavio.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.solsavio.R;
import com.solsavio.data.RewardData;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.util.OptionPopup;

import java.util.Calendar;

class ExchangeClickListener implements View.OnClickListener{
	
	final RewardAdapter adapter;
	final RewardData reward;
	ExchangeClickListener(RewardAdapter adapter, RewardData reward){
		this.adapter = adapter;
		this.reward = reward;
	}
	
	@Override
	public void onClick(View v) {
		
		// DAY_OF_MONTH is read from the device's current date; day 24 takes the direct path, and
		// day 25 or later takes the popup path.
		if(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)>=25){
			//每月25号及以后先显示选择框，关闭后再决定是否申请兑换。
			if(adapter.exchangeWindow == null){
				
				// The popup is created lazily once, and later clicks on any row reuse it.
				adapter.exchangeWindow = new OptionPopup(adapter.context);
			}
			// The dismiss listener is replaced on every click, so the request that follows uses
			// the reward of the row clicked last.
			adapter.exchangeWindow.setOnDismissListener(new ExchangeDismissListener(this));
			// The popup is anchored to the view R.id.main, so the adapter's context must be an
			// Activity that holds that view.
			if(!adapter.exchangeWindow.isShowing())
				adapter.exchangeWindow.showAtLocation((View) ((Activity)adapter.context).
						findViewById(R.id.main), Gravity.CENTER, 0, 0);
			
		}else{
			// The loading dialog is made once and reused; it is closed through
			// RewardAdapter.dismissDialog.
			if(adapter.progressDialog == null)
				adapter.progressDialog = AppUtils.createLoadingDialog(adapter.context, adapter.context.getString(R.string.apply_exchange), true);
			adapter.progressDialog.show();
			HttpEngine.getInstance().applyExchangeTicket(adapter.context, reward.getId(), adapter.callback);
		}
	}
}
