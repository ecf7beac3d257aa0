/*
 * Receives start, result and finish events, each keyed by API id.
 */
package com.solsavio.net;

public interface HttpCallback {
	void onRequestStart(int eventId);
	void onFinish(int eventId);

	void onResult(int eventId, Object resultObj, int errorId,int appendData);

}
