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
		// Dismissed during the enter animation, it has no bar yet.
		if (detailPopup.downloadPopup != null)
			detailPopup.downloadPopup.dismiss();
	}
	
}
