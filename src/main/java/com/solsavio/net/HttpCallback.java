package com.solsavio.net;

public interface HttpCallback {
	void onStart2(int eventId);
	void onFinish(int eventId);

	void onResult(int eventId, Object resultObj, int errorId,int appendData);

}
