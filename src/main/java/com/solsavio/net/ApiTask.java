/*
 * Carries one API request through an Android AsyncTask: onPreExecute reports the start,
 * doInBackground calls HttpEngine.request off the main thread, and onPostExecute hands the result
 * and then onFinish back on the main thread.
 */
package com.solsavio.net;

import android.os.AsyncTask;

import com.solsavio.data.BaseData;

import java.util.ArrayList;

class ApiTask extends AsyncTask<Void, Void, Object> {
	final HttpEngine engine;
	final HttpCallback callback;
	final int apiId;
	final String url;
	final String method;
	final ArrayList params;
	final String responseClassName;
	final int appendData;
	
	ApiTask(HttpEngine engine,HttpCallback callback,
			int apiId,String url,String method,ArrayList params, String responseClassName,int appendData){
		this.engine = engine;
		this.callback = callback;
		this.apiId = apiId;
		this.url = url;
		this.method = method;
		this.params = params;
		this.responseClassName = responseClassName;
		this.appendData = appendData;
	}
	
	@Override
	protected Object doInBackground(Void... params) {
		BaseData data = null;
		try {
			// Any exception leaves data null, so a failed request reaches onResult as a null
			// result.
			data = engine.request(apiId, url, method, this.params,responseClassName);
		} catch (Exception e) {
		}
		return data;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// errorId is always -1 here, even when result is null.
		callback.onResult(apiId, result, -1,appendData);
		callback.onFinish(apiId);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		callback.onRequestStart(apiId);
	}

}
