/*
 * Asks the user whether to wait for WIFI or keep using the mobile network. The download row is
 * identified by the intent's data URI. Going on only sets the bypass flag in that row, which the
 * scheduler reads on a later scan.
 */
package com.solsavio.download;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsavio.R;

/**
 * 下载超过移动网络的大小限制时询问用户: 等待WIFI,或(未超过上限时)继续用移动网络下载
 */
public class WifiRequiredActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_required);
		// A missing extra counts as false, which shows the recommended message and the go-on
		// button.
		boolean isWifiRequired = getIntent().getBooleanExtra("isWifiRequired", false);
		((TextView) findViewById(R.id.wifi_message)).setText(isWifiRequired
				? R.string.wifi_required_message : R.string.wifi_recommended_message);
		// When WIFI is required the go-on button is hidden, leaving only the wait choice.
		findViewById(R.id.wifi_go_on).setVisibility(isWifiRequired ? View.GONE : View.VISIBLE);
		findViewById(R.id.wifi_go_on).setOnClickListener(this);
		findViewById(R.id.wifi_wait).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wifi_go_on) {
			ContentValues values = new ContentValues();
			values.put(Downloads.BYPASS_RECOMMENDED_SIZE_LIMIT, 1);
			// Sets BYPASS_RECOMMENDED_SIZE_LIMIT to 1 on that row; the scheduler's readRow copies
			// it into the info.
			getContentResolver().update(getIntent().getData(), values, null, null);
		}
		// Both buttons close the screen; waiting changes nothing, so the row stays in status 196.
		finish();
	}
}
