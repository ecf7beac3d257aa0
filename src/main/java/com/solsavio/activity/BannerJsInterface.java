/*
 * Methods the banner page's script calls; each acts on the activity that holds the web view, and
 * the web view runs them on its script thread, not the main thread.
 */
package com.solsavio.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * Exposed to the banner page's script as "Android": the page opens an app's detail screen by
 * its type and id (as a detail banner does), or closes itself.
 */
class BannerJsInterface {

    final WebBannerActivity activity;

    BannerJsInterface(WebBannerActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openDetail(String type, String id) {
        // Both strings go through as given under the extras type and id, with no appData extra
        // like the one search results pass.
        activity.startActivity(new Intent(activity, DetailActivity.class)
                .putExtra("type", type).putExtra("id", id));
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
