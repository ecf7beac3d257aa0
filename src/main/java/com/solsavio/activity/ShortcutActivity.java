/*
 * Runs without any UI: it reports an adappiconclick event, hands off to AppUtils.installApk, and
 * then finishes at once without ever setting a content view.
 */
package com.solsavio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solsavio.util.AdStatHelper;
import com.solsavio.util.AppUtils;

public class ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdStatHelper.reportAd(this, "adappiconclick", null, null, null);
        AppUtils.installApk(this);
        finish();
    }
}
