/*
 * Runs when the shared exchange popup closes, and sends the exchange request for the clicked
 * reward only when option 1 was selected.
 */
package com.solsavio.adapter;

import android.widget.PopupWindow;

import com.solsavio.R;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;

class ExchangeDismissListener implements PopupWindow.OnDismissListener{
	
	final ExchangeClickListener clickListener;
	ExchangeDismissListener(ExchangeClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onDismiss() {
		//whether to apply for exchanging ticket
		if(clickListener.adapter.exchangeWindow.getSelectedIndex() == 1){
			
			if(clickListener.adapter.progressDialog == null)
				clickListener.adapter.progressDialog = AppUtils.createLoadingDialog(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.apply_exchange), true);
			clickListener.adapter.progressDialog.show();
			HttpEngine.getInstance().applyExchangeTicket(clickListener.adapter.context, clickListener.reward.getId(), clickListener.adapter.callback);
		}
	}
}
