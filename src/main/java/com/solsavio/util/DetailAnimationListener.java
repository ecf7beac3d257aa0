/*
 * Runs the deferred part of AppDetailPopup's setup once its enter slide ends. It shows the bottom
 * download bar, ties the bar's dismissal to the detail popup, and starts loading the detail page
 * and both images.
 */
package com.solsavio.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.solsavio.R;
import com.solsavio.view.CircleTransform;
import com.squareup.picasso.Picasso;

class DetailAnimationListener implements Animation.AnimationListener {
	
	final AppDetailPopup detailPopup;

	DetailAnimationListener(AppDetailPopup detailPopup) {
		this.detailPopup = detailPopup;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
        // Assigned before showing, so from here on AppDetailPopup.onClick and
        // DetailDismissListener find the bar and dismiss it as well.
        detailPopup.downloadPopup = new AppDownloadPopup(detailPopup.context, detailPopup.appData);
        
        detailPopup.downloadPopup.showAtLocation((View) ((Activity)detailPopup.context).findViewById(R.id.frame_home), Gravity.BOTTOM, 0, 0);
        
        detailPopup.downloadPopup.setOnDismissListener(new OuterDismissListener(this));
        
        detailPopup.webView.loadUrl("http://" + detailPopup.appData.getDetail_url());
        
        // The icon goes through CircleTransform, and the loading drawable stays in place if the
        // load fails.
        Picasso.with(detailPopup.context)
        .load(detailPopup.appData.getIcon())
        .placeholder(R.drawable.loading_dark)
        .error(R.drawable.loading_dark)
        .transform(new CircleTransform(detailPopup.context))
        .into(detailPopup.iconImage);
        
        Picasso.with(detailPopup.context)
        .load(detailPopup.appData.getPreview())
        .placeholder(R.drawable.loading)
        .error(R.drawable.loading)
        .into(detailPopup.previewImage);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
