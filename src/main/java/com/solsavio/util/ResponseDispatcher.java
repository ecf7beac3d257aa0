package com.solsavio.util;

class ResponseDispatcher implements Runnable {
	final HttpThread t;

	ResponseDispatcher(HttpThread httpThread) {
		t = httpThread;
	}

	public void run() {
		// A null response counts as failure. A null callback is skipped either way.
		if (t.request.response != null) {
			// 调用回调函数
			if (t.callback != null)
				t.callback.onSuccess(t.request.response);
		} else {
			if (t.callback != null)
				t.callback.onFailure();
		}
	}
}
