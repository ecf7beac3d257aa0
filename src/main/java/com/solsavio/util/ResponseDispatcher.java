/*
 * Reports an HttpThread's outcome: a non-null response calls onSuccess and a null response calls
 * onFailure. With a null callback, as in reportAd, nothing happens.
 */
package com.solsavio.util;

class ResponseDispatcher implements Runnable {
	final HttpThread httpThread;

	ResponseDispatcher(HttpThread httpThread) {
		this.httpThread = httpThread;
	}

	public void run() {
		if (httpThread.request.response != null) {
			// 调用回调函数
			if (httpThread.callback != null)
				httpThread.callback.onSuccess(httpThread.request.response);
		} else {
			if (httpThread.callback != null)
				httpThread.callback.onFailure();
		}
	}
}
