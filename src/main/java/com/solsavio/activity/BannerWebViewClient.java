/*
 * A web view client for the banner screen; only page-finished is overridden, so link loading stays
 * the default and the activity's dialog goes away after a load.
 */
package com.solsavio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the banner's links in this page and closes the loading dialog once a page is loaded.
 */
class BannerWebViewClient extends WebViewClient {

    final WebBannerActivity activity;

    BannerWebViewClient(WebBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished fires for every load, so the dialog may already be gone or never made;
        // both cases are skipped.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }
}
