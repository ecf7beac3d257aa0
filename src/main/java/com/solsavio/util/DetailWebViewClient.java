/*
 * Lets the detail content grow with the loaded page: once a page finishes, the fixed
 * screen-minus-100-dp height set in AppDetailPopup is replaced with WRAP_CONTENT.
 */
package com.solsavio.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class DetailWebViewClient extends WebViewClient {
	
	final AppDetailPopup detailPopup;

	DetailWebViewClient(AppDetailPopup detailPopup) {
		this.detailPopup = detailPopup;
	}

    @Override
    public void onPageFinished(WebView view,String url) 
    {
    	detailPopup.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(//
    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	
        super.onPageFinished(view, url);
    }
}
