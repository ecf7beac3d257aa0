/*
 * Closes the detail popup when its download bar is dismissed. Together with DetailDismissListener,
 * dismissing either one closes both.
 */
package com.solsavio.util;

import android.widget.PopupWindow;

class OuterDismissListener implements PopupWindow.OnDismissListener {
	final DetailAnimationListener parentListener;
	OuterDismissListener(DetailAnimationListener parentListener){
		this.parentListener = parentListener;
	}
	@Override
	public void onDismiss() {
		parentListener.detailPopup.dismiss();
	}
}
