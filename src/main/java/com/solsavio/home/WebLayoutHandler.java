/*
 * Applies the computed content height on the handler's thread. heightListener gets
 * max(scaledContentHeight, availableHeight), but the WebView's own height is set to
 * scaledContentHeight alone. For example, content of 1200 px with availableHeight 1500 reports
 * 1500 and makes the WebView 1200 px tall.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class WebLayoutHandler extends Handler{
	final AppWebPage page;

	WebLayoutHandler(AppWebPage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			page.heightListener.onHeightChanged(Math.max(page.scaledContentHeight, page.availableHeight));
			ViewGroup.LayoutParams layoutParams = page.webView
					.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = page.scaledContentHeight;
			page.webView.requestLayout();			
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
