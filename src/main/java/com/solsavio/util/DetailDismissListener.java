package com.solsavio.util;

import android.widget.PopupWindow;

/**
 * Closing the detail popup also closes its download bar.
 */
class DetailDismissListener implements PopupWindow.OnDismissListener {
	
	final AppDetailPopup detailPopup;

	DetailDismissListener(AppDetailPopup detailPopup) {
		this.detailPopup = detailPopup;
	}

	@Override
	public void onDismiss() {
    	detailPopup.downloadPopup.dismiss();
	}
	
}
