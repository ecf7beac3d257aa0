/*
 * Dismisses the download bar once its exit slide finishes, which keeps the bar on screen during
 * the animation instead of vanishing at the click.
 */
package com.solsavio.util;

import android.view.animation.Animation;

class DismissOnAnimationEnd implements Animation.AnimationListener {
	
	final AppDownloadPopup popup;

	DismissOnAnimationEnd(AppDownloadPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		popup.dismiss();
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
