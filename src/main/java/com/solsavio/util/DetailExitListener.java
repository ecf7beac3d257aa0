/*
 * Dismisses the detail popup when its exit slide ends, so the popup stays visible for the whole
 * 300 ms animation.
 */
package com.solsavio.util;

import android.view.animation.Animation;

class DetailExitListener implements Animation.AnimationListener {
	
	final AppDetailPopup detailPopup;

	DetailExitListener(AppDetailPopup detailPopup) {
		this.detailPopup = detailPopup;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		detailPopup.dismiss();
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
