/*
 * When loading finishes, this records the WebView's scale for AppWebPage. If JsBridge has already
 * stored contentHeight, it computes scaledContentHeight and posts message 1 to resize. For
 * example, a height of 1200 at scale 2.0 gives 2400.
 */
package com.solsavio.home;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final AppWebPage page;

	WebPageClient(AppWebPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		page.scale = page.webView.getScale();
		Log.e("tag", " contentHeight:" + page.webView.getContentHeight()
				+ " scale:" + page.webView.getScale());

		if (page.contentHeight != 0) {
			page.scaledContentHeight = (int) (page.contentHeight * page.scale);
			page.handler.sendEmptyMessage(1);
		}
		super.onPageFinished(view, url);
	}
}
