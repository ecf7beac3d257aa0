/*
 * Opens the detail screen for one app when its row is tapped, passing the app's data under the
 * "appData" extra and starting the screen from the search adapter's context.
 */
package com.solsavio.adapter;

import android.content.Intent;
import android.view.View;

import com.solsavio.activity.DetailActivity;
import com.solsavio.data.AppData;

class AppDetailClickListener implements View.OnClickListener{
	
	final SearchResultAdapter adapter;
	final AppData app;
	AppDetailClickListener(SearchResultAdapter adapter ,AppData app){
		this.adapter = adapter;
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		intent.putExtra("appData", app);
		intent.setClass(adapter.context, DetailActivity.class);
		adapter.context.startActivity(intent);
	}

}
